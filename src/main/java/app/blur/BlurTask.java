/*
 * Produces a heavily blurred, shrunken copy of a bitmap off the main thread and passes it to a
 * listener. doInBackground re-encodes the input as JPEG at quality 10, decodes it at half size,
 * trims each side to a multiple of four and runs BoxBlur with radius 10. onPostExecute then hands
 * the result over on the main thread, if a listener was given.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

    private BlurResultListener listener;

    public interface BlurResultListener {
        void onResult(Bitmap result);
    }

    public BlurTask(BlurResultListener listener) {
        this.listener = listener;
    }

    private float roundUpTo(float number, float factor) {
        return (float)(Math.ceil(number / factor) * factor);
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmap) {
        Bitmap originalBitmap = bitmap[0];

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        byte[] rawImage = stream.toByteArray();
        Bitmap bitmap1 = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);

        // roundUpTo(w, 4) - 4 is the largest multiple of four strictly below w: 101 gives 104 - 4
        // = 100, and 100 gives 100 - 4 = 96.
        bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, (int)roundUpTo(bitmap1.getWidth(), 4f) - 4, (int)roundUpTo(bitmap1.getHeight(), 4f) - 4);

        return BoxBlur.blur(bitmap1, 10);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if (listener != null) {
            listener.onResult(bitmap);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
