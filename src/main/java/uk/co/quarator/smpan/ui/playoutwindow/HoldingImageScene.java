package uk.co.quarator.smpan.ui.playoutwindow;

import android.graphics.Bitmap;

public interface HoldingImageScene {
    /**
     * Set the holding image
     *
     * @param bitmap the holding image
     */
    void setHoldingImage(Bitmap bitmap);

    /**
     * Showing and hiding are separate from setting, so an image can be set without being
     * displayed.
     */
    void showHoldingImage();

    void hideHoldingImage();
}
