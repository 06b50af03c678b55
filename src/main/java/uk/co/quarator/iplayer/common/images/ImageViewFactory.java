/*
 * Builds an ImageView for a given context and pixel size; KenBurnsEffectView takes each slide from
 * one.
 */
package uk.co.quarator.iplayer.common.images;

import android.content.Context;
import android.widget.ImageView;

public interface ImageViewFactory {
    public ImageView createImageView(Context context, int width, int height);
}
