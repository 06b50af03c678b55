/*
 * Single-method callback that signals an operation has completed.
 */
package uk.co.quarator.iplayer.kids.safety_lock.listener;

public interface SafetyLockCallback {
    void onComplete();
}
