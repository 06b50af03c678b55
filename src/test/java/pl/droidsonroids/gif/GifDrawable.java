package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif:android-gif-drawable),
 * used only under Robolectric: the library decodes GIFs in a native library that the host JVM
 * can't load. It sits in the test sources, which come before the library on the test class path,
 * so the app keeps the real library everywhere else. It reads the GIF resource, as the real one
 * does, and keeps the animation state, but draws nothing.
 */
public class GifDrawable extends Drawable implements Animatable {
    private boolean running = true;
    private int loopCount;
    private float speed = 1f;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        InputStream gif = res.openRawResource(id);
        gif.close();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setSpeed(float factor) {
        speed = factor;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
