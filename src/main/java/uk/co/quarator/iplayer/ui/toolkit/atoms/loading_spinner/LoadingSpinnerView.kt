/*
 * Hosts a Lottie animation view. When the system reports that animations are disabled, it stops
 * the animation on one fixed frame so a still image shows instead of motion.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms.loading_spinner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.view.animation.AnimatorScaleUtils
import app.ui.binding.LottieViewBinding

class LoadingSpinnerView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val loadingSpinnerViewBinding = LottieViewBinding.inflate(LayoutInflater.from(context), this)

        // The animation is only changed in the disabled case; otherwise it plays as the inflated
        // layout sets it up.
        if (AnimatorScaleUtils.areAnimationsDisabled(loadingSpinnerViewBinding.animationView)) {
            initAnimation(loadingSpinnerViewBinding)
        }
    }

    private fun initAnimation(loadingSpinnerViewBinding: LottieViewBinding) {
        loadingSpinnerViewBinding.animationView.pauseAnimation()
        loadingSpinnerViewBinding.animationView.setFrame(20)
    }
}
