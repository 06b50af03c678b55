/*
 * Declares creation of an Overlay for a given parent ViewGroup.
 */
package app.ui.overlay;

import android.view.ViewGroup;

public interface OverlayFactory {
    Overlay create(ViewGroup parentView);
}
