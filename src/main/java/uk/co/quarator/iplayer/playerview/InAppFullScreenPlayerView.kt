/*
 * Implements the player view interface as a full-screen ConstraintLayout, mostly by forwarding
 * each call to the controls, error or onward journey subview. Layout switches use two
 * ConstraintSets captured in init: normalConstraints keeps the inflated layout, while
 * onwardConstraints pins the onward view as a 16:9 panel at the bottom start that ends at the
 * controls. showLoading applies the normal set under fadeTransition, and the onward path applies
 * the onward set under slideTransition. End-of-playback work that arrives while either transition
 * is animating waits in pendingRunnable until a transition's onStop runs it. The scale animations
 * exist only after the first layout, so their users check isInitialized.
 */
package uk.co.quarator.iplayer.playerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager
import uk.co.quarator.iplayer.playerview.AccessibilityAnnouncements
import uk.co.quarator.iplayer.playerview.binding.OnwardJourneyBinding
import uk.co.quarator.iplayer.playerview.binding.PlayerControlsBinding
import uk.co.quarator.iplayer.playerview.binding.PlayerLayoutBinding
import uk.co.quarator.iplayer.playerview.transition.FadeTransition
import uk.co.quarator.iplayer.playerview.transition.PlaybackCallbacks
import uk.co.quarator.iplayer.playerview.transition.SlideTransition
import uk.co.quarator.iplayer.playerview.uimodel.NextItemUiModel
import uk.co.quarator.iplayer.playerview.uimodel.ScrubBarUiModel
import uk.co.quarator.iplayer.playerview.uimodel.TimingUiModel
import uk.co.quarator.iplayer.playerview.view.PlayerViewDimens
import uk.co.quarator.iplayer.playerview.view.PlayerView

internal class InAppFullScreenPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerView {

    /**
     * inflate attaches the layout to this view, and the other two bindings wrap subviews of that
     * inflated layout, so this must be created first.
     */
    private val playerViewBinding  = PlayerLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val onwardJourneyBinding = OnwardJourneyBinding.bind(playerViewBinding.onwardJourneyView)
    private val playerControlsBinding = PlayerControlsBinding.bind(playerViewBinding.playerControlsView)

    /**
     * Null until setViewEventObserver is called, so before then onCreditsClicked does nothing.
     */
    private var viewEventObserver: PlayerEventSource? = null
    /**
     * Read when the hideVideoView fade ends, so a showVideoView made in between keeps the
     * container visible.
     */
    private var videoViewHidden = false

    private val normalConstraints = ConstraintSet()
    private val onwardConstraints = ConstraintSet()
    /**
     * Deferred end-of-playback onward journey, run and cleared by whichever transition's onStop
     * fires next; a newer deferral replaces an older one.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * announceBuffering posts this runnable again each time it runs, so announcements repeat until
     * hideBuffering removes it.
     */
    private val bufferingRunnable = Runnable { announceBuffering(context) }
    private val accessibilityRunnable = Runnable { sendAccessibilityAnnouncement() }

    init {
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        hideEndCard()


        // If a finished layout already exists, the sizes are known and the scale can be computed
        // now; otherwise the work waits for the first layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            updateVideoScale()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself before doing any work, so this path computes the
                    // scale from the first layout only.
                    view.removeOnLayoutChangeListener(this)
                    updateVideoScale()
                }
            })
        }

        // clone copies the constraints of the children as they were inflated, and these become the
        // state restored by showLoading and hideOnwardJourney.
        normalConstraints.clone(this)
        normalConstraints.setVisibility(R.id.video, ConstraintSet.VISIBLE)

        onwardConstraints.clone(this)

        // Dropping every inflated constraint on the onward view means only the anchors, margins
        // and ratio set below shape it.
        onwardConstraints.clear(R.id.onward)
        val marginHorizontal = context.resources.getDimensionPixelSize(R.dimen.spacingLarge)
        val marginVertical = context.resources.getDimensionPixelSize(R.dimen.spacingSmall)
        onwardConstraints.setMargin(
            R.id.onward,
            ConstraintSet.START,
            marginHorizontal
        )
        onwardConstraints.setMargin(
            R.id.onward,
            ConstraintSet.BOTTOM,
            marginVertical
        )
        onwardConstraints.setVisibility(R.id.video, ConstraintSet.VISIBLE)
        // Width and height of 0 mean match-constraint, so the width spans from the parent start to
        // the controls start and the height follows from the 16:9 ratio; a 1600 px span gives 900
        // px.
        onwardConstraints.constrainWidth(R.id.onward, 0)
        onwardConstraints.constrainHeight(R.id.onward, 0)
        onwardConstraints.connect(
            R.id.onward,
            ConstraintSet.START,
            R.id.parentLayout,
            ConstraintSet.START
        )
        onwardConstraints.connect(
            R.id.onward,
            ConstraintSet.BOTTOM,
            R.id.parentLayout,
            ConstraintSet.BOTTOM
        )
        onwardConstraints.connect(
            R.id.onward,
            ConstraintSet.END,
            R.id.controls,
            ConstraintSet.START
        )
        onwardConstraints.setDimensionRatio(R.id.onward, "16:9")

    }

    fun setViewEventObserver(viewEventObserver: PlayerEventSource) {
        this.viewEventObserver = viewEventObserver
        playerViewBinding.playerControlsView.viewEventObservers.add(viewEventObserver)
        playerViewBinding.errorView.viewEventObservers.add(viewEventObserver)
        playerViewBinding.onwardJourneyView.viewEventObservers.add(viewEventObserver)
    }

    fun getVideoContainer(): ViewGroup {
        return playerViewBinding.videoViewContainer
    }

    /**
     * Restores the state that exists outside the onward journey; it runs when fadeTransition stops
     * and once the root layout has faded back in after hideOnwardJourney.
     */
    private fun resetEndScreen() {
        playerViewBinding.rootLayout.setBackgroundColor(Color.BLACK)
        playerViewBinding.backButton.visibility = View.GONE
        playerViewBinding.backButton.setOnClickListener(null)
        playerViewBinding.backButton.isClickable = false
        playerViewBinding.onwardJourneyView.visibility = View.GONE
    }

    private fun sendAccessibilityAnnouncement() {
        onwardJourneyBinding.titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Posts the runnable once; the repetition comes from announceBuffering posting it again.
     */
    private fun scheduleBufferingAnnouncement() {
        postDelayed(bufferingRunnable, 2000L)
    }

    private fun showCreditsButton() {
        playerViewBinding.backButton.visibility = View.VISIBLE
        playerViewBinding.backButton.contentDescription = "Show credits"
        playerViewBinding.backButton.setOnClickListener { onCreditsClicked() }
        playerViewBinding.backButton.isClickable = true
    }

    private fun onCreditsClicked() {
        viewEventObserver?.addEventListener(PlayerViewEvent.ErrorRetried)
    }

    /**
     * End-of-playback path: the onward view is shown, the root layout fades over 800 ms and is
     * then set to GONE, and the title announcement follows 2 s later.
     */
    private fun runOnwardJourney() {
        playerViewBinding.onwardJourneyView.visibility = View.VISIBLE
        playerViewBinding.backButton.setOnClickListener(null)

        val viewsToFade = setOf(playerViewBinding.rootLayout)
        fadeOut(viewsToFade, 800L) {
            playerViewBinding.rootLayout.visibility = View.GONE
        }

        postDelayed(accessibilityRunnable, 2000L)
    }

    /**
     * Hides settings and controls as the slide starts; when it stops, it shows the credits button
     * and runs any deferred onward journey.
     */
    private val slideTransition : SlideTransition =
        SlideTransition(object : PlaybackCallbacks {
            override fun onStart() {
                hideSettings()
                hideControls()
            }

            override fun onStop() {
                showCreditsButton()
                pendingRunnable?.run()
                pendingRunnable = null
            }
        })

    /**
     * beginDelayedTransition must be called before applyTo, so that the constraint change is
     * animated by slideTransition rather than applied at once.
     */
    private fun transitionToOnwardJourney() {
        playerViewBinding.rootLayout.background = ContextCompat.getDrawable(context, R.drawable.onwardBackground)
        TransitionManager.beginDelayedTransition(this, slideTransition)
        onwardConstraints.applyTo(this)
    }

    /**
     * When the fade stops, it resets the end screen, shows the controls and runs any deferred
     * onward journey.
     */
    private val fadeTransition: FadeTransition =
        FadeTransition(object : PlaybackCallbacks {
            override fun onStart() {}

            override fun onStop() {
                resetEndScreen()
                showControls()
                pendingRunnable?.run()
                pendingRunnable = null
            }
        })

    /**
     * Announces once, then schedules the next run, giving one announcement every 2000 ms while the
     * spinner stays shown.
     */
    private fun announceBuffering(context: Context) {
        AccessibilityAnnouncements.track("Buffering", context)
        scheduleBufferingAnnouncement()
    }

    /**
     * Assigned only by updateVideoScale, so both stay uninitialised until the first layout has
     * produced sizes.
     */
    private lateinit var showScaleAnimation: Animation
    private lateinit var hideScaleAnimation: Animation
    private fun updateVideoScale() {
        val viewRatio = width.toFloat() / height
        val videoWidth : Int
        val videoHeight : Int
        // wider than 16:9
        if (viewRatio > 1.7777778f) {
            videoWidth = playerViewBinding.videoViewContainer.width
            videoHeight = width
        } else {
            videoWidth = playerViewBinding.videoViewContainer.height
            videoHeight = height
        }
        val zoomRatio = videoHeight.toFloat() / videoWidth

        // Each animator is given a single target value, so it starts from the container's current
        // scale.
        val scaleXAnimation = ObjectAnimator.ofFloat(playerViewBinding.videoViewContainer, "scaleX", zoomRatio)
        val scaleYAnimation = ObjectAnimator.ofFloat(playerViewBinding.videoViewContainer, "scaleY", zoomRatio)

        val hoverAnimationSetUpOnVideo = AnimatorSet()
        hoverAnimationSetUpOnVideo.playTogether(scaleXAnimation, scaleYAnimation)
        hoverAnimationSetUpOnVideo.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // After scaling up, the content frame is marked hovered and then cleared again 10
                // ms later.
                playerViewBinding.contentFrame.isHovered = true
                postDelayed(
                    { playerViewBinding.contentFrame.isHovered = false },
                    10L
                )
            }
        })
        hoverAnimationSetUpOnVideo.duration = 300L

        showScaleAnimation = Animation(hoverAnimationSetUpOnVideo)

        // Animating to 1.0 from the current scale returns the container to its normal size,
        // whatever scale the show animation left.
        val scaleXOriginalVideoAnimation = ObjectAnimator.ofFloat(playerViewBinding.videoViewContainer, "scaleX", 1.0f)
        val scaleYOriginalVideoAnimation = ObjectAnimator.ofFloat(playerViewBinding.videoViewContainer, "scaleY", 1.0f)

        val hoverAnimationSetUpOnControls = AnimatorSet()
        hoverAnimationSetUpOnControls.playTogether(scaleXOriginalVideoAnimation, scaleYOriginalVideoAnimation)
        hoverAnimationSetUpOnControls.duration = 300L

        hideScaleAnimation = Animation(hoverAnimationSetUpOnControls)
    }

    /* Player View Implementation Interface */
    override fun showBuffering() {
        // Scheduling happens only when the spinner is not VISIBLE, so repeated calls while it is
        // shown don't stack extra announcement posts.
        if (playerViewBinding.spinner.visibility != View.VISIBLE) {
            scheduleBufferingAnnouncement()
        }
        playerViewBinding.spinner.visibility = View.VISIBLE
    }

    override fun clearError() {
        playerViewBinding.playerControlsView.showPlayButton()
    }

    override fun showLoading() {
        TransitionManager.beginDelayedTransition(this, fadeTransition)
        normalConstraints.applyTo(this)
    }

    override fun hideLoading() {
        playerViewBinding.playerControlsView.fadeInControls()
    }

    override fun showPlayPause() {
        // Starting one animation and resetting the other keeps the two scale animations from
        // acting on the container at once.
        if (::showScaleAnimation.isInitialized) showScaleAnimation.start()
        if (::hideScaleAnimation.isInitialized) hideScaleAnimation.reset()
    }

    override fun showSubtitles() {
        systemUiVisibility = PlayerViewDimens.getHeight()
    }

    override fun hideVideoView() {
        videoViewHidden = true
        val viewsToFade = setOf(playerViewBinding.videoViewContainer)
        // The view becomes INVISIBLE rather than GONE, so it keeps its size for the scale
        // calculations. A showVideoView made while the fade runs keeps it shown.
        fadeOut(viewsToFade) {
            if (videoViewHidden) playerViewBinding.videoViewContainer.visibility = View.INVISIBLE
        }
    }

    override fun showSettings() {
        playerViewBinding.playerControlsView.showNonSubtitlesAndSettingsMenuRelatedControls()
    }

    override fun hideSettings() {
        if (::hideScaleAnimation.isInitialized) hideScaleAnimation.start()
        if (::showScaleAnimation.isInitialized) showScaleAnimation.reset()
    }

    override fun showEndCard() {
        playerViewBinding.playerControlsView.enableSubtitlesAndSettingsMenuButton()
    }

    override fun hideEndCard() {
        systemUiVisibility = PlayerViewDimens.getWidth()
    }

    override fun showTrack(scrubBarUIModel: ScrubBarUiModel) {
        playerViewBinding.playerControlsView.updateScrubModel(scrubBarUIModel)
    }

    override fun showTiming(timingUIModel: TimingUiModel) {
        playerViewBinding.playerControlsView.updateTimingModel(timingUIModel)
    }

    override fun setFullscreenState(enabled: Boolean) {
        keepScreenOn = enabled
    }

    override fun showControls() {
        playerViewBinding.playerControlsView.visibility = View.VISIBLE
    }

    override fun showPlayer() {
        playerViewBinding.playerControlsView.hideNonSubtitlesAndSettingsMenuRelatedControls()
    }

    override fun hideBuffering() {
        // The callbacks are removed only when the spinner is visible, which matches showBuffering
        // posting only when it is not.
        if (playerViewBinding.spinner.visibility == View.VISIBLE) {
            removeCallbacks(bufferingRunnable)
        }
        playerViewBinding.spinner.visibility = View.INVISIBLE
    }

    override fun showOnwardJourney(endOfPlayback: Boolean) {
        // The announcement is made on both paths, before the choice between the deferred run and
        // the immediate run.
        AccessibilityAnnouncements.track("More to watch", context)
        if (endOfPlayback) {
            val runnable =
                Runnable {
                    runOnwardJourney()
                }
            // If either transition is running, the onward journey waits for that transition's
            // onStop instead of starting partway through it.
            if (slideTransition.isAnimating || fadeTransition.isAnimating) {
                pendingRunnable = runnable
            } else {
                runnable.run()
            }
        } else {
            // Mid-playback path: the onward view is slid into the onward constraints, and the
            // title is announced after 2 s.
            playerViewBinding.onwardJourneyView.visibility = View.VISIBLE
            transitionToOnwardJourney()
            postDelayed(accessibilityRunnable, 2 * 1000L)
        }
    }

    override fun hideOnwardJourney(onOnwardJourneyHidden: () -> Unit) {
        // Both views fade over 400 ms. The root layout then fades back in over 400 ms before the
        // normal constraints and the end-screen reset are applied. The caller's callback runs from
        // the fade-out end callback, right after the fade-in is started.
        val viewsToFade = setOf(playerViewBinding.onwardJourneyView, playerViewBinding.rootLayout)
        fadeOut(viewsToFade, 400L) {
            val viewsToShow = setOf(playerViewBinding.rootLayout)
            fadeIn(viewsToShow, 400L) {
                normalConstraints.applyTo(this@InAppFullScreenPlayerView)
                resetEndScreen()
            }
            onOnwardJourneyHidden()
        }
    }

    override fun showSignLanguageOn(canToggleSL: Boolean) {
        playerViewBinding.playerControlsView.setSlHideAvailable(canToggleSL)
    }

    override fun showAudioDescribedOn(canToggleAD: Boolean) {
        playerViewBinding.playerControlsView.setAdSeekAvailable(canToggleAD)
    }

    override fun showPoster() {
        playerViewBinding.playerControlsView.hideNonScrubRelatedControls()
        // castButton is null until a factory returns a view, and the safe calls make this a no-op
        // in that case.
        castButton?.visibility = View.INVISIBLE
        castButton?.isClickable = false
    }

    override fun showAudioDescribedOff(canToggleAD: Boolean) {
        playerViewBinding.playerControlsView.setAdToggleAvailable(canToggleAD)
    }

    override fun setSubtitlesToggleAvailable(canToggleSubtitles: Boolean) {
        playerViewBinding.playerControlsView.setSubtitlesToggleAvailable(canToggleSubtitles)
    }

    override fun setTitle(title: String) {
        playerViewBinding.playerControlsView.setTitle(title)
    }

    override fun showSignLanguageOff(canToggleSL: Boolean) {
        playerViewBinding.playerControlsView.setSlToggleAvailable(canToggleSL)
    }

    override fun setAccessibilityEnabled(accessibilityEnabled: Boolean) {
        playerViewBinding.playerControlsView.onAccessibilityServicesChanged(accessibilityEnabled)
    }

    override fun showRetry() {
        playerViewBinding.errorView.visibility = View.VISIBLE
    }

    override fun showVideoView() {
        // The flag is cleared before the fade starts, so the end callback of an earlier
        // hideVideoView that is still fading leaves the container visible.
        videoViewHidden = false
        val viewsToFade = setOf(playerViewBinding.videoViewContainer)
        fadeIn(viewsToFade) {
            playerViewBinding.videoViewContainer.visibility = View.VISIBLE
        }
    }

    override fun showProgress() {
        playerViewBinding.playerControlsView.showPauseButton()
    }

    override fun disableControls() {
        playerViewBinding.playerControlsView.showSettingsMenu()
    }

    override fun hideProgress() {
        playerViewBinding.playerControlsView.showNonScrubRelatedControls()
        castButton?.visibility = View.VISIBLE
        castButton?.isClickable = true
    }

    override fun showEnd() {
        playerViewBinding.playerControlsView.resetControls()
    }

    override fun showAsset(nextItem: NextItemUiModel) {
        playerViewBinding.onwardJourneyView.bindNextItem(nextItem)
    }

    override fun showSubtitleText(subtitle: String) {
        playerViewBinding.playerControlsView.setSubtitle(subtitle)
    }

    override fun showNext() {
        playerViewBinding.playerControlsView.enableSeekButtons()
    }

    override fun hideNext(){
        playerViewBinding.playerControlsView.fadeOutControls()
    }

    override fun hideControls() {
        playerViewBinding.playerControlsView.visibility = View.GONE
    }

    override fun hideRetry() {
        playerViewBinding.errorView.visibility = View.GONE
    }

    override fun enterFullscreen() {
        playerViewBinding.playerControlsView.disableSeekBackward()
    }
    override fun exitFullscreen() {
        playerViewBinding.playerControlsView.hidePlayPauseButton()
    }

    /**
     * Made with this view's context by the supplied factory; a null result adds nothing to the
     * cast container, and showPoster and hideProgress then skip it.
     */
    private var castButton: View? = null
    override fun setOnCastButtonCreated(createCastButton: (Context) -> View?) {
        castButton = createCastButton(context)
        castButton?.let { playerControlsBinding.castContainer.addView(it) }
    }
}
