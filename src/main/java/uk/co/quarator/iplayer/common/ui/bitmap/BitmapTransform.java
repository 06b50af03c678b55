/*
 * One step of bitmap processing, taking a source bitmap and returning the result.
 */
package uk.co.quarator.iplayer.common.ui.bitmap;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap sourceBitmap);
}
