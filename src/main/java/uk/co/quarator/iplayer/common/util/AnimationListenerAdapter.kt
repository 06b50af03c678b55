/*
 * Gives empty start and repeat callbacks, so subclasses only implement onAnimationEnd, which stays
 * abstract.
 */
package uk.co.quarator.iplayer.common.util

import android.view.animation.Animation

abstract class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
