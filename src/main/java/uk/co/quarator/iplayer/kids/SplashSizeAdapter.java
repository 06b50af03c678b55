/*
 * Gives splash screen dimensions by taking the size part of an Android measure spec.
 */
package uk.co.quarator.iplayer.kids;

import android.view.View;

import uk.co.quarator.iplayer.common.splash.ScreenDimensionsProvider;

public class SplashSizeAdapter implements ScreenDimensionsProvider {

    @Override
    public float getHeight(float measureSpec) {
        // The float is cast back to the int spec so that getSize can strip the mode bits; the
        // width is computed the same way.
        return View.MeasureSpec.getSize((int)measureSpec);
    }

    @Override
    public float getWidth(float measureSpec) {
        return View.MeasureSpec.getSize((int)measureSpec);
    }
}
