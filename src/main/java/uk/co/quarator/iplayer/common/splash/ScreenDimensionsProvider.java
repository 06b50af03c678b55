/*
 * Supplies AspectSurfaceView's base width and height from its measure specs.
 */
package uk.co.quarator.iplayer.common.splash;

public interface ScreenDimensionsProvider {
    float getWidth(float widthMeasureSpec);

    float getHeight(float heightMeasureSpec);
}
