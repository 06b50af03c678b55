/*
 * Declares argument-free onShow and onHide methods for implementers to supply.
 */
package uk.co.quarator.iplayer.player.presenters;

public interface PresenterLifecycle {
    void onShow();
    
    void onHide();
}
