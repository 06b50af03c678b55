/*
 * Callback receiving a width and height once a view's size is known.
 */
package uk.co.quarator.iplayer.common.ui;

public interface DimensionListener {
    void onSizeChanged(int width, int height);
}
