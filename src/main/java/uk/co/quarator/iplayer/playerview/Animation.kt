/*
 * Wraps an AnimatorSet so it plays only until it first ends: start runs it while the finished flag
 * is false, an end listener sets the flag, and reset clears it for another run.
 */
package uk.co.quarator.iplayer.playerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

data class Animation(
  private val animatorSet: AnimatorSet,
  private var finished: Boolean = false
) {
  fun reset() {
    finished = false
  }

  fun setFinished(finished: Boolean) {
    this.finished = finished
  }

  fun start() {
    if (!finished) {
      animatorSet.start()
      animatorSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          // The listener removes itself, so each start after a reset leaves only its own listener
          // attached to the set.
          animatorSet.removeListener(this)
          setFinished(true)
        }
      })
    }
  }
}
