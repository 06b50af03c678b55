package uk.co.quarator.smpan.ui.placeholder;

import android.graphics.Bitmap;

/**
 * Loads the holding image shown before and around playback.
 */
public interface PlaceholderHandler {
    void loadImage(String url, ImageCallback callback);

    interface ImageCallback {
        void onImageLoaded(Bitmap bitmap);
    }
}
