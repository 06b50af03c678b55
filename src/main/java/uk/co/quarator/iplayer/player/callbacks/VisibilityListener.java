/*
 * Declares argument-free onShow and onHide callbacks for implementers to handle.
 */
package uk.co.quarator.iplayer.player.callbacks;

public interface VisibilityListener {
    void onShow();
    
    void onHide();
}
