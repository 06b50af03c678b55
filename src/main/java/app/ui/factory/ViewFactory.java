/*
 * Declares creation of an ErrorView2 for a given parent ViewGroup.
 */
package app.ui.factory;

import android.view.ViewGroup;

import uk.co.quarator.iplayer.common.ui.error.ErrorView2;

public interface ViewFactory {
    ErrorView2 create(ViewGroup parentView);
}
