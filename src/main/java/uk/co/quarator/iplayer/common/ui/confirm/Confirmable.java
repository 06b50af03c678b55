/*
 * Callback pair for confirming or cancelling an action.
 */
package uk.co.quarator.iplayer.common.ui.confirm;

public interface Confirmable {

    void confirm();
    void cancel();

}
