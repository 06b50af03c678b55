/*
 * Auto transition lasting 700 ms with a fast-out-slow-in easing curve that passes its start and
 * end to a PlaybackCallbacks and tracks whether it is running in isAnimating, which outside code
 * can read but only the listener below changes.
 */
package uk.co.quarator.iplayer.playerview.transition

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.Transition

private const val SLIDE_DURATION_MS = 700L

internal class SlideTransition(
    private val transitionListener: PlaybackCallbacks,
) : AutoTransition() {
    var isAnimating = false
        private set

    init {
        setDuration(SLIDE_DURATION_MS,)
        setInterpolator(FastOutSlowInInterpolator(),)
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
                // A cancelled run clears the flag but skips onStop, so the callbacks get onStart
                // with no paired onStop.
                override fun onTransitionCancel(transition: Transition,) {
                    isAnimating = false
                }

                override fun onTransitionResume(transition: Transition,) = Unit
            },
        )
    }
}
