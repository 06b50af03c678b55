/*
 * Callback with no arguments and no result, run when notified.
 */
package uk.co.quarator.iplayer.kids.profile.callbacks;

public interface CompleteListener {
    void invoke();
}
