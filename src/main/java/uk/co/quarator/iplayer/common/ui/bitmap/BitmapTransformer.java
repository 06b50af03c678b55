/*
 * Runs a fixed chain of bitmap transforms off the main thread and hands the result to a displayer.
 * Each load cancels the previous task before starting a new one, so only the latest request
 * reaches the displayer. The target view is kept in a shared field that is read when the result is
 * posted.
 */
package uk.co.quarator.iplayer.common.ui.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

public class BitmapTransformer {
    private BitmapDisplayer callback;
    private List<BitmapTransform> transforms;
    private TransformTask currentTask;
    private ImageView target;

    public BitmapTransformer(BitmapDisplayer callback, BitmapTransform... transforms) {
        this.callback = callback;
        this.transforms = Arrays.asList(transforms);
    }

    private void cancelTask() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }

    private void startTask(Bitmap sourceBitmap) {
        currentTask = new TransformTask(transforms, sourceBitmap);
        currentTask.execute();
    }

    /**
     * Must be called on the main thread, as AsyncTask.execute requires.
     */
    public void load(Bitmap bitmap, ImageView target) {
        this.target = target;
        cancelTask();
        startTask(bitmap);
    }

    public class TransformTask extends AsyncTask<Void, Void, Bitmap> {
        private List<BitmapTransform> transforms;
        private Bitmap bitmap;

        public TransformTask(List<BitmapTransform> transforms, Bitmap bitmap) {
            this.transforms = transforms;
            this.bitmap = bitmap;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap transformedBitmap = bitmap;
            // Transforms run in the order given, each on the previous output; an empty chain
            // returns the source bitmap, and cancellation is checked before every step.
            for (BitmapTransform transform : transforms) {
                if (isCancelled()) {
                    return null;
                }
                transformedBitmap = transform.transform(transformedBitmap);
            }
            return transformedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (!isCancelled()) {
                callback.display(bitmap, target);
            }
        }
    }
}
