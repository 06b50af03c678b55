/*
 * Receives raw Android view clicks that ItemPresenter passes on to ItemView.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import android.view.View;

public interface ViewClickListener {

    void onViewClick(View view);

}
