package uk.co.quarator.iplayer.common.images;

import android.graphics.Bitmap;

/**
 * PicassoImageLoader calls this only from onBitmapLoaded. When a target ends through onBitmapFailed, or when
 * there is no URL, nothing is called.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
