/*
 * Callback for a change in focus, passing true when focus is gained.
 */
package uk.co.quarator.iplayer.kids.browse;

public interface FocusListener {

    void onFocusChanged(boolean isFocused);

}
