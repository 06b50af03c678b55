/*
 * Auto transition lasting 500 ms that passes its start and end to a PlaybackCallbacks and tracks
 * whether it is running in isAnimating, which outside code can read but only the listener below
 * changes.
 */
package uk.co.quarator.iplayer.playerview.transition

import androidx.transition.AutoTransition
import androidx.transition.Transition

internal class FadeTransition(
    private val transitionListener: PlaybackCallbacks,
) : AutoTransition() {
    var isAnimating = false
        private set

    init {
        setDuration(FADE_DURATION_MS,)
        addListener(
            object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition,) {
                    isAnimating = true
                    transitionListener.onStart()
                }

                override fun onTransitionEnd(transition: Transition,) {
                    isAnimating = false
                    transitionListener.onStop()
                }

                // Pausing leaves isAnimating as it was, so a paused run still reads as animating.
                override fun onTransitionPause(transition: Transition,) = Unit
                // Clears the flag without calling onStop, so the callbacks see onStart with no
                // matching onStop when a run is cancelled.
                override fun onTransitionCancel(transition: Transition,) {
                    isAnimating = false
                }

                override fun onTransitionResume(transition: Transition,) = Unit
            },
        )
    }

    private companion object {
        const val FADE_DURATION_MS = 500L
    }
}
