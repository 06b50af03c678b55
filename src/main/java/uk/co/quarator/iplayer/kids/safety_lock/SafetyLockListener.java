/*
 * Callback contract for three notifications: lock, unlock and reset.
 */
package uk.co.quarator.iplayer.kids.safety_lock;

public interface SafetyLockListener {
    void onLock();

    void onUnlock();

    void onReset();
}
