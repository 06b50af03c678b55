package uk.co.quarator.iplayer.playerview.transition

import a.l.a.a.c_2
import androidx.transition.AutoTransition
import androidx.transition.Transition

/**
 * In milliseconds: 700 is 0.7 seconds, longer than the 500 used for the fade.
 */
private const val SLIDE_DURATION_MS = 700L

internal class SlideTransition(
    private val transitionListener: PlaybackCallbacks,
) : AutoTransition() {
    /**
     * Written only by the listener below, which sets it on one callback and clears it on two
     * others.
     */
    var isAnimating = false
        private set

    init {
        f0(SLIDE_DURATION_MS,)
        i0(c_2(),)
        b(
            object : Transition.TransitionListener {
                override fun a(transition: Transition,) {
                    isAnimating = true
                    transitionListener.onStart()
                }

                override fun c(transition: Transition,) {
                    isAnimating = false
                    transitionListener.onStop()
                }

                override fun b(transition: Transition,) = Unit
                // Clears the flag without calling onStop, so only one clearing path notifies the
                // callbacks.
                override fun d(transition: Transition,) {
                    isAnimating = false
                }

                override fun e(transition: Transition,) = Unit
            },
        )
    }
}
