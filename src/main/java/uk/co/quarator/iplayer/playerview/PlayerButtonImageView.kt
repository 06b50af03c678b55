/*
 * Animates the button image's scale. A press eases it from 1 to 0.8, a release eases it back, and
 * springToRest bounces it to 1 with a spring. Each entry point first cancels the other animations
 * so only one drives the scale at a time. None of them does anything while the system reports
 * animations disabled.
 */
package uk.co.quarator.iplayer.playerview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.view.animation.AnimatorScaleUtils

public class PlayerButtonImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var scaleXSpring: SpringAnimation? = null
    private var scaleYSpring: SpringAnimation? = null
    /**
     * Declared before the animator sets because property initializers run in order, and
     * createScaleSet reads this value during construction.
     */
    private val customEaseInterpolator = PathInterpolatorCompat.create(0.2f, 0.0f, 0.0f, 1.0f)

    private val scaleDownAnimator: AnimatorSet = createScaleSet(1f, 0.8f, customEaseInterpolator)
    private val scaleUpAnimator: AnimatorSet = createScaleSet(0.8f, 1f, customEaseInterpolator)

    private val shouldTriggerAnimations: Boolean get() = !AnimatorScaleUtils.areAnimationsDisabled(this)

    private fun createScaleAnimator(property: String,
                                    scaleFrom: Float,
                                    scaleTo: Float,
                                    withInterpolator: TimeInterpolator,
                                    withDuration: Long): ObjectAnimator {
        // ObjectAnimator resolves the property name to this view's setScaleX or setScaleY setter.
        val scaleAnimator = ObjectAnimator.ofFloat(this, property, scaleFrom, scaleTo)
        scaleAnimator.duration = withDuration
        scaleAnimator.interpolator = withInterpolator
        return scaleAnimator
    }

    private fun createScaleSet(scaleFrom: Float, scaleTo: Float, withInterpolator: TimeInterpolator): AnimatorSet {
        val scaleSet = AnimatorSet()
        scaleSet.playTogether(
                createScaleAnimator("scaleX", scaleFrom, scaleTo, withInterpolator, 200),
                createScaleAnimator("scaleY", scaleFrom, scaleTo, withInterpolator, 200))
        return scaleSet
    }

    private fun createSpring(viewProperty: DynamicAnimation.ViewProperty): SpringAnimation {
        // A final position of 1 is full size. A damping ratio of 0.6 is below 1, so the scale
        // overshoots past 1 before settling, and the start velocity of 20 adds to that first push.
        val force = SpringForce(1f)
        force.setStiffness(500f)
        force.setDampingRatio(0.6f)

        val animation = SpringAnimation(this, viewProperty)
        animation.setSpring(force)
        animation.setStartVelocity(20f)

        return animation
    }

    fun springToRest() {
        if (shouldTriggerAnimations) {
            scaleUpAnimator.cancel()
            scaleDownAnimator.cancel()

            // New springs are built on each call and replace the previous references. The latest
            // ones are kept so a later press or release can cancel them.
            scaleXSpring = createSpring(DynamicAnimation.SCALE_X)
            scaleXSpring?.start()
            scaleYSpring = createSpring(DynamicAnimation.SCALE_Y)
            scaleYSpring?.start()
        }
    }

    fun animateRelease() {
        if (shouldTriggerAnimations) {
            scaleDownAnimator.cancel()
            scaleXSpring?.cancel()
            scaleYSpring?.cancel()
            scaleUpAnimator.start()
        }
    }

    fun animatePress() {
        if (shouldTriggerAnimations) {
            scaleUpAnimator.cancel()
            scaleXSpring?.cancel()
            scaleYSpring?.cancel()
            scaleDownAnimator.start()
        }
    }
}
