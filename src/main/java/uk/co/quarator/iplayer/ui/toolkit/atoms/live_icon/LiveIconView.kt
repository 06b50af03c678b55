/*
 * Drives the dot's throb with a view animation, not by changing what it draws. Turning it on
 * starts a looping alpha fade, and turning it off removes it.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms.live_icon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * The dot of the live badge. While throbbing it fades in and out.
 */
class LiveIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun setThrobbing(isOn: Boolean) {
        if (isOn) {
            // Alpha runs from full to 0.2 over 600 ms, then REVERSE plays it back, so one full
            // pulse takes 1200 ms. INFINITE repeats it until clearAnimation. Calling this again
            // starts a new animation in place of the running one.
            startAnimation(AlphaAnimation(1f, 0.2f).apply {
                duration = 600
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        } else {
            clearAnimation()
        }
    }
}
