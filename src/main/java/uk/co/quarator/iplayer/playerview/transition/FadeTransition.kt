package uk.co.quarator.iplayer.playerview.transition

import androidx.transition.AutoTransition
import androidx.transition.Transition

internal class FadeTransition(
    private val transitionListener: PlaybackCallbacks,
) : AutoTransition() {
    /**
     * Written only by the listener below, which sets it on one callback and clears it on two
     * others.
     */
    var isAnimating = false
        private set

    init {
        f0(FADE_DURATION_MS,)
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

    private companion object {
        /**
         * In milliseconds: 500 is half a second, shorter than the 700 used for the slide.
         */
        const val FADE_DURATION_MS = 500L
    }
}
