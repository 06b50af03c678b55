/*
 * Fades the scrub position label in and out. Each fade starts from the current alpha, so an
 * interrupted fade carries on from where it stopped. Fade-out takes 150 ms and hides the view only
 * when its animation ends; fade-in makes the view visible first, then takes 200 ms.
 */
package uk.co.quarator.iplayer.playerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.animation.PathInterpolatorCompat

class ScrubProgressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val interpolator: Interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
    private var animator: Animator? = null

    private val fadeOutListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            visibility = INVISIBLE
        }
    }

    private fun animateAlpha(value: Float, duration: Long, listener: Animator.AnimatorListener? = null) {
        animator = ObjectAnimator.ofFloat(this, "alpha", this.alpha, value)
            .apply {
                this.duration = duration
                interpolator = this@ScrubProgressTextView.interpolator
                listener?.let { addListener(it) }
                start()
                animator?.cancel()
            }
    }

    fun fadeOut() {
        // Once the view is hidden, further calls return early and start no new fade.
        if (visibility == View.INVISIBLE) return

        animateAlpha(0f, 150L, fadeOutListener)
    }

    fun fadeIn() {
        if (visibility == View.VISIBLE) return

        // Set before the fade so the label is shown while alpha rises from its current value.
        visibility = View.VISIBLE
        animateAlpha(1f, 200L)
    }
}
