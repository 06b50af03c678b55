/*
 * Supplies a placeholder empty-state overlay: show and hide do nothing, and getView returns null.
 * StreamViewFactory uses it by default.
 */
package app.stream;

import android.view.View;
import android.view.ViewGroup;

import app.ui.overlay.Overlay;
import app.ui.overlay.OverlayFactory;

public class EmptyViewFactory implements OverlayFactory {

    @Override
    public Overlay create(ViewGroup parent) {
        return new Overlay() {
            @Override
            public void show() {

            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public void hide() {

            }
        };
    }
}
