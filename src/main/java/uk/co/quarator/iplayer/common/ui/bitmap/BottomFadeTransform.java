/*
 * Fades a bitmap toward transparency across its columns, starting at a fraction of its width, and
 * returns the result as a new ARGB_8888 bitmap built from a copy of the pixels.
 */
package uk.co.quarator.iplayer.common.ui.bitmap;

import android.graphics.Bitmap;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class BottomFadeTransform implements BitmapTransform {
    private float fraction;

    public BottomFadeTransform(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public Bitmap transform(Bitmap sourceBitmap) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int[] pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int half = (int) (width * fraction);
        float nFade = width - half;

        int bottomLeftCornerPixels = width * (height - 1);
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        for (int x = half; x < width; x++) {
            float percentage = (x - half) / nFade;
            float alpha = interpolator.getInterpolation(percentage);

            // With width 100 and fraction 0.5, column 75 has percentage 0.5, interpolated to 0.5,
            // so alpha becomes 255 - 127 = 128; the original alpha is replaced, not scaled.
            int invertedAlpha = 0xFF - (int) (alpha * 0xFF);
            int alphaMask = invertedAlpha << 24;

            // Walks the column from the bottom row upward one stride at a time until index 0 is
            // passed.
            for (int position = bottomLeftCornerPixels + x; position >= 0; position -= width)
                pixels[position] = (pixels[position] & 0xFFFFFF) | alphaMask;
        }

        Bitmap fadingBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        return fadingBitmap;
    }

}
