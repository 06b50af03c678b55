/*
 * Blurs a bitmap with a box filter on its packed ARGB pixels. blur copies the pixels into one
 * array, then three times runs a row pass into a second array and a column pass back into the
 * first. Three box passes approximate a Gaussian. Each pass keeps a running sum per channel over a
 * window of 2 × radius + 1 pixels, so each pixel after the first in a line costs a fixed number of
 * steps. Every output pixel is written fully opaque.
 */
package app.blur;

import android.graphics.Bitmap;

/**
 * A box blur filter algorithm for Bitmaps.
 */
public final class BoxBlur {

    /**
     * @param source     A bitmap to be blurred.
     * @param blurRadius The radius used for blurring. Needs to be 0 or greater.
     * @return A blurred bitmap.
     */
    public static Bitmap blur(Bitmap source, int blurRadius) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int bitmapSize = sourceWidth * sourceHeight;
        int[] colors = new int[bitmapSize];
        source.getPixels(colors, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] rtnColors = new int[bitmapSize];
        // The arrays swap roles on each pass: the column pass reads rtnColors, which the row pass
        // just filled, and writes colors, which blur then returns.
        for (int i = 0; i < 3; i++) {
            blurRows(blurRadius, sourceWidth, sourceHeight, colors, rtnColors);
            blurColumns(blurRadius, sourceWidth, sourceHeight, rtnColors, colors);
        }
        return Bitmap.createBitmap(colors, sourceWidth, sourceHeight, source.getConfig());

    }

    /**
     * Averages each pixel with its blurRadius neighbours on either side along its row, reading
     * colors and writing rtnColors; positions past an edge count as the edge pixel.
     */
    private static void blurRows(int blurRadius, int sourceWidth, int sourceHeight, int[] colors,
                                 int[] rtnColors) {
        int blurWidth = blurRadius + blurRadius + 1;
        for (int y = 0; y < sourceHeight; y++) {
            int sumRed = 0;
            int sumGreen = 0;
            int sumBlue = 0;
            int widthMinusOne = sourceWidth - 1;
            int directionYOffset = y * sourceWidth;
            for (int x = 0; x < sourceWidth; x++) {
                // The first pixel of each row builds its window from scratch; negative indices
                // become 0, so the left edge pixel is counted blurRadius + 1 times.
                if (x == 0) {
                    sumRed = 0;
                    sumGreen = 0;
                    sumBlue = 0;
                    for (int z = -blurRadius; z <= blurRadius; z++) {
                        int xiz = z < 0 ? 0 : z;
                        final int pixel = colors[directionYOffset + xiz];
                        sumRed += pixel & 0xff0000;
                        sumGreen += pixel & 0x00ff00;
                        sumBlue += pixel & 0x0000ff;
                    }
                } else {
                    // Slides the window one step right: adds the pixel entering at x + blurRadius
                    // (held at the last column) and subtracts the one leaving at x - 1 -
                    // blurRadius (held at the first). With radius 1 and blue values 10, 20, 30,
                    // the sums are 40, 60, 80 and the outputs are 13, 20, 26.
                    int positiveX = x + blurRadius;
                    int xiPos = positiveX >= sourceWidth ? widthMinusOne : positiveX;
                    final int pixelA = colors[xiPos + directionYOffset];

                    int negativeXMinusOne = x - 1 - blurRadius;
                    int xiNeg = negativeXMinusOne < 0 ? 0 : negativeXMinusOne;
                    final int pixelB = colors[xiNeg + directionYOffset];

                    sumRed = sumRed - (pixelB & 0xff0000) + (pixelA & 0xff0000);
                    sumGreen = sumGreen - (pixelB & 0x00ff00) + (pixelA & 0x00ff00);
                    sumBlue = sumBlue - (pixelB & 0x0000ff) + (pixelA & 0x0000ff);

                }
                // Each channel sum keeps its bit position, so dividing it and masking the result
                // again gives the floored channel average already shifted into place.
                int red = sumRed / blurWidth;
                int green = sumGreen / blurWidth;
                int blue = sumBlue / blurWidth;
                // each channel is clamped to its maximum when the average overflows into higher bits
                rtnColors[x + directionYOffset] = ((red & ~0xffffff) > 0 ? 0xff0000 : red & 0xff0000) | 0xff000000
                        | ((green & 0xff0000) > 0 ? 0x00ff00 : green & 0x00ff00)
                        | ((blue & 0x00ff00) > 0 ? 0x0000ff : blue & 0x0000ff);
            }
        }
    }

    /**
     * Same sliding-window average as blurRows but down each column, stepping through the flat
     * array by sourceWidth; the top and bottom edge pixels stand in for positions outside the
     * image.
     */
    private static void blurColumns(int blurRadius, int sourceWidth, int sourceHeight,
                                    int[] colors, int[] rtnColors) {
        int sumRed;
        int sumGreen;
        int sumBlue;
        int heightMinusOne = sourceHeight - 1;
        int blurWidth = blurRadius + blurRadius + 1;
        for (int x = 0; x < sourceWidth; x++) {
            sumRed = 0;
            sumGreen = 0;
            sumBlue = 0;
            for (int y = 0; y < sourceHeight; y++) {
                int directionOffset = 0;
                if (y == 0) {
                    sumRed = 0;
                    sumGreen = 0;
                    sumBlue = 0;
                    for (int z = -blurRadius; z <= blurRadius; z++) {
                        int iz = z < 0 ? 0 : z;
                        directionOffset = (iz) * sourceWidth;
                        final int pixel = colors[directionOffset + x];
                        sumRed += pixel & 0xff0000;
                        sumGreen += pixel & 0x00ff00;
                        sumBlue += pixel & 0x0000ff;
                    }
                } else {
                    // Row indices are clamped as the column indices are in blurRows, then
                    // multiplied by sourceWidth to reach row yiPos of column x.
                    int positiveY = y + blurRadius;
                    int yiPos = positiveY >= sourceHeight ? heightMinusOne : positiveY;
                    directionOffset = yiPos * sourceWidth;
                    final int pixelA = colors[directionOffset + x];

                    int negativeYMinusOne = y - 1 - blurRadius;
                    int yiNeg = negativeYMinusOne < 0 ? 0 : negativeYMinusOne;
                    directionOffset = yiNeg * sourceWidth;
                    final int pixelB = colors[directionOffset + x];

                    sumRed = sumRed - (pixelB & 0xff0000) + (pixelA & 0xff0000);
                    sumGreen = sumGreen - (pixelB & 0x00ff00) + (pixelA & 0x00ff00);
                    sumBlue = sumBlue - (pixelB & 0x0000ff) + (pixelA & 0x0000ff);
                }
                int red = sumRed / blurWidth;
                int green = sumGreen / blurWidth;
                int blue = sumBlue / blurWidth;
                int redPart = (red & ~0xffffff) > 0 ? 0xff0000 : red & 0xff0000;
                int greenPart = (green & 0xff0000) > 0 ? 0x00ff00 : green & 0x00ff00;
                int bluePart = 0x0000ff;
                if ((blue & 0x00ff00) <= 0) {
                    bluePart = blue & 0x0000ff;
                }
                int index = (y) * sourceWidth + x;
                rtnColors[index] = redPart | 0xff000000 | greenPart | bluePart;

            }
        }
    }
}
