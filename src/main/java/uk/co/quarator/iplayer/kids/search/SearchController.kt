/*
 * Drives the search screen's avatar branding and reports search stats, acting as a lifecycle
 * observer and a query listener. On each resume it reports a search, then either slides the avatar
 * background in or, if the avatar is already hidden, removes the branding view at once. A query
 * change slides the image out, hides the branding when that animation ends, marks the avatar
 * hidden and shows the stream content. saveState persists that flag so a rebuilt controller starts
 * hidden.
 */
package uk.co.quarator.iplayer.kids.search

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.kids.search.stats.KidsSearchStatsReporter
import app.stream.StreamController
import app.grid.QueryChangeListener

class SearchController(
        private val streamViewController: StreamController<*>,
        private val kidsSearchTelemetryGateway: KidsSearchStatsReporter,
        private val backgroundImage: ImageView,
        private val brandingView: View,
        private var isAvatarHidden: Boolean)
    : LifecycleObserver, QueryChangeListener {

    /**
     * Registered on the hosting fragment's lifecycle, so this runs on every ON_RESUME, not only
     * the first start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress("unused")
    fun onStarted() {
        kidsSearchTelemetryGateway.reportSearch()

        if (!isAvatarHidden) {
            startSlideInAnimation()
        } else {
            brandingView.visibility = View.GONE
        }
    }

    override fun onQueryChanged() {
        slideOutAndHide()

        streamViewController.showContent()
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_AVATAR_BACKGROUND_STATE, isAvatarHidden)
    }

    private fun startSlideInAnimation() {
        backgroundImage.startAnimation(createSlideInAnimation())
    }

    private fun slideOutAndHide() {
        // Only animates while the avatar is showing; later queries just set the flag again.
        if (!isAvatarHidden) {
            createSlideOutAnimation().apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) = Unit
                    override fun onAnimationEnd(animation: Animation) {
                        brandingView.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) = Unit
                })
            }.let { animation -> backgroundImage.startAnimation(animation) }
        }

        // Set whether or not the animation ran, so saveState and later resumes see the avatar as
        // hidden.
        isAvatarHidden = true
    }

    /**
     * Moves from one parent width to the right back into place, beginning 500 ms after it is
     * started and lasting 250 ms.
     */
    private fun createSlideInAnimation(): Animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 1f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0f
    ).apply {
        duration = SLIDE_IN_DURATION_MS
        startOffset = SLIDE_IN_START_OFFSET_MS
    }

    private fun createSlideOutAnimation(): Animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 1f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0f
    ).apply {
        duration = SLIDE_OUT_DURATION_MS
    }

    companion object {
        private const val SLIDE_IN_DURATION_MS = 250L
        private const val SLIDE_IN_START_OFFSET_MS = 500L
        private const val SLIDE_OUT_DURATION_MS = 250L
        /**
         * Must match the key string read back in SearchControllerFactory when restoring.
         */
        private const val KEY_AVATAR_BACKGROUND_STATE = "hide_avatar_background"
    }
}
