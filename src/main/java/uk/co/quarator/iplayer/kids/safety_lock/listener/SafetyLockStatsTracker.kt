/*
 * Implements SafetyLockCallback so that completion opens the safety lock page through the injected
 * navigator.
 */
package uk.co.quarator.iplayer.kids.safety_lock.listener

import app.page.safetylock.SafetyLockPageNavigator

internal class SafetyLockStatsTracker(private val safetyLockStatsAdapter: SafetyLockPageNavigator) : SafetyLockCallback {

  override fun onComplete() {
    safetyLockStatsAdapter.showSafetyLock()
  }
}
