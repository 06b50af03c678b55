/*
 * Plays a one-shot ripple on an image view, which scales up while fading out. Each startRipple
 * call builds and starts a fresh AnimatorSet, so rippleMultiplier is read at that moment.
 */
package uk.co.quarator.iplayer.playerview

import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.animation.PathInterpolatorCompat

class RippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Final scale of a ripple; with the default 2 the view grows from its normal size to twice
     * that.
     */
    var rippleMultiplier = 2f
    private val customEaseInterpolator = PathInterpolatorCompat.create(0.2f, 0.0f, 0.0f, 1.0f)

    private fun createRippleAnimator(
        view: ImageView,
        fromSize: Float,
        toSize: Float,
        fromAlpha: Float,
        toAlpha: Float,
        interpolator: TimeInterpolator
    ): AnimatorSet =
        AnimatorSet()
            .apply {
                // scaleX, scaleY and alpha run in parallel with the same 400 ms duration and
                // interpolator, so they finish together.
                playTogether(
                    createAlphaAnimator(view, "scaleX", fromSize, toSize, interpolator, 400L),
                    createAlphaAnimator(view, "scaleY", fromSize, toSize, interpolator, 400L),
                    createAlphaAnimator(view, "alpha", fromAlpha, toAlpha, interpolator, 400L)
                )
            }

    fun startRipple() {
        createRippleAnimator(this, 1.0f, rippleMultiplier, 0.25f, 0.0f, customEaseInterpolator)
            .start()
    }
}
