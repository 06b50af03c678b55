/*
 * Callback with no arguments and no result, run when notified.
 */
package uk.co.quarator.iplayer.kids.profile.info;

public interface InfoListener {
    void invoke();
}
