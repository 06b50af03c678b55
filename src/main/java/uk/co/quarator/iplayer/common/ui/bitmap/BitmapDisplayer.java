/*
 * Receives a finished bitmap and the image view it should appear in.
 */
package uk.co.quarator.iplayer.common.ui.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageView target);
}
