/*
 * Fades a set of views between transparent and opaque by building one alpha ObjectAnimator per
 * view and playing them all together in a single AnimatorSet. fadeIn runs its callback when the
 * set starts and fadeOut runs its callback when the set ends. Each call builds a fresh set and
 * starts it at once, and returns nothing the caller could later cancel.
 */
package uk.co.quarator.iplayer.playerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Cubic Bezier ease-in-out with control points (0.42, 0) and (0.58, 1), so each fade starts and
 * finishes slowly and moves fastest midway.
 */
private val fadeInterpolator = PathInterpolatorCompat.create(0.42f, 0.0f, 0.58f, 1.0f)

/**
 * ObjectAnimator drives propertyName through the target's matching setter; both fades here pass
 * alpha.
 */
fun createAlphaAnimator(
  target: View,
  propertyName: String,
  from: Float,
  to: Float,
  interpolator: TimeInterpolator,
  duration: Long
): ObjectAnimator {
  return ObjectAnimator.ofFloat(target, propertyName, from, to).apply {
    this.duration = duration
    this.interpolator = interpolator
  }
}

fun fadeIn(targets: Set<View>, duration: Long = 200L, actionOnAnimationStart: () -> Unit) {
  val animator = AnimatorSet().apply {
    val alphaAnimations = targets.map { view ->
      createAlphaAnimator(view, "alpha", 0f, 1f, fadeInterpolator, duration)
    }
    // Every view shares one duration and curve, so with the default 200 ms all of them go from
    // alpha 0 to 1 over the same 200 ms and finish together.
    playTogether(alphaAnimations)
    addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        actionOnAnimationStart()
      }
    })
  }
  animator.start()
}

fun fadeOut(targets: Set<View>, duration: Long = 200L, actionOnAnimationEnd: () -> Unit) {
  val animator = AnimatorSet().apply {
    val alphaAnimations = targets.map { view ->
      createAlphaAnimator(view, "alpha", 1f, 0f, fadeInterpolator, duration)
    }
    playTogether(alphaAnimations)
    addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        actionOnAnimationEnd()
      }
    })
  }
  animator.start()
}
