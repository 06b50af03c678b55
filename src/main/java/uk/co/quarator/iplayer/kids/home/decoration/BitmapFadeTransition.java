/*
 * Displays a bitmap by fading it in from transparent, then hands the fading drawable to a
 * callback.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import uk.co.quarator.iplayer.common.ui.bitmap.BitmapDisplayer;

public class BitmapFadeTransition implements BitmapDisplayer {
    private Context context;
    private DrawableCallback drawableCallback;

    public BitmapFadeTransition(Context context, DrawableCallback drawableCallback) {
        this.context = context;
        this.drawableCallback = drawableCallback;
    }

    @Override
    public void display(Bitmap bitmap, ImageView imageView) {
        // The transparent layer comes first and the bitmap second, so startTransition animates
        // from empty to the image.
        final TransitionDrawable td =
                new TransitionDrawable(new Drawable[] {
                        new ColorDrawable(context.getResources().getColor(android.R.color.transparent)),
                        new BitmapDrawable(context.getResources(), bitmap)
                });
        imageView.setImageDrawable(td);
        // The drawable is set on the view before the 200 ms transition starts, and the callback
        // receives the same TransitionDrawable while it is still fading.
        td.startTransition(200);
        drawableCallback.onDrawableReady(td);
    }
}
