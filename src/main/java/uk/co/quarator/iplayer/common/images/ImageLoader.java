/*
 * Contract for getting images by URL into a plain view, into an aspect-fit view, into the cache
 * ahead of use, or as a bitmap handed to a BitmapCallback.
 */
package uk.co.quarator.iplayer.common.images;

import android.content.Context;
import android.widget.ImageView;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;

public interface ImageLoader {
    public abstract void loadInto(String url, ImageView imageView);
    public abstract void loadIntoAspectFit(String url, ImageChefAspectFitImageView imageView);
    public void prefetch(Context context, String url);
    public void loadBitmap(Context context, String url, BitmapCallback callback);
}
