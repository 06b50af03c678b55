/*
 * Declares an overlay that can be shown, hidden and asked for its View.
 */
package app.ui.overlay;

import android.view.View;

public interface Overlay {
    void show();
    void hide();
    View getView();
}
