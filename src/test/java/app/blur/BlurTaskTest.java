/*
 * Runs BlurTask on a 200x60 image, black on the left half and white on the right, then checks the
 * size and shading of the result. task.get waits for the background work. Idling the main looper
 * then delivers the result to the callback.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

/** The blurred backdrop of a collection: halved, trimmed to multiples of 4, box-blurred. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTaskTest {

    @Test
    public void aHalfBlackHalfWhiteImageComesBackSmallerWithASoftEdge() throws Exception {
        Bitmap source = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 60; y++) {
                source.setPixel(x, y, x < 100 ? Color.BLACK : Color.WHITE);
            }
        }
        // A one-element array lets the lambda store the bitmap, because a local it captures must
        // be effectively final.
        Bitmap[] result = new Bitmap[1];

        BlurTask task = new BlurTask(bitmap -> result[0] = bitmap);
        task.execute(source);
        task.get(10, TimeUnit.SECONDS);
        // The callback is delivered through the main looper, so the looper is idled before
        // result[0] is read.
        shadowOf(Looper.getMainLooper()).idle();

        // 200x60 halves to 100x30, trimmed to 96x28.
        assertEquals(96, result[0].getWidth());
        assertEquals(28, result[0].getHeight());
        // Column 50 of 96 sits on the old boundary (column 100 of 200, halved), so the blur should
        // give a grey strictly between the two ends.
        int edge = Color.red(result[0].getPixel(50, 14));
        assertTrue("edge " + edge, edge > 60 && edge < 200);
        // Columns 2 and 93 are far enough from the boundary to stay near black and near white.
        assertTrue(Color.red(result[0].getPixel(2, 14)) < 40);
        assertTrue(Color.red(result[0].getPixel(93, 14)) > 215);
    }
}
