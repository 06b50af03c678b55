/*
 * Adapts a plain View to the Overlay interface; hiding uses GONE, so the hidden view gives up its
 * layout space too.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.view.View;

import app.ui.overlay.Overlay;

public class ViewWrapper implements Overlay {
    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }
}
