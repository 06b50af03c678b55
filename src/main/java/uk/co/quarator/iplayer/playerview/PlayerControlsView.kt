/*
 * A ConstraintLayout that inflates the player controls overlay and turns taps, pinches, button
 * clicks, accessibility clicks and scrub bar callbacks into PlayerViewEvent values. Each event
 * goes to every PlayerEventSource in viewEventObservers. The settings dialog reports its own
 * events through viewEventListener, so they reach the same observers. The host drives the view
 * through public methods that fade groups of controls in or out, switch button states and forward
 * availability flags to the dialog. The visibility of controlsLayout is the state that decides
 * which event a tap on the overlay produces.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowInsets
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import uk.co.quarator.iplayer.playerview.binding.PlayerControlsBinding
import uk.co.quarator.iplayer.playerview.binding.ScrubBarBinding
import uk.co.quarator.iplayer.playerview.uimodel.ScrubBarUiModel
import uk.co.quarator.iplayer.playerview.uimodel.TimingUiModel
import uk.co.quarator.iplayer.playerview.uistate.applyDisabledState
import uk.co.quarator.iplayer.playerview.uistate.applyEnabledState
import uk.co.quarator.iplayer.playerview.uistate.applyHiddenState
import uk.co.quarator.iplayer.playerview.uistate.applyPauseState
import uk.co.quarator.iplayer.playerview.uistate.applyPlayState
import uk.co.quarator.iplayer.playerview.uistate.applySeekBackwardStyle
import uk.co.quarator.iplayer.playerview.uistate.applySeekForwardStyle
import uk.co.quarator.iplayer.playerview.uistate.applyToggleState
import uk.co.quarator.iplayer.playerview.uistate.applyUnavailableState
import uk.co.quarator.iplayer.playerview.view.SettingsMenuDialog

class PlayerControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each event is passed to every member of this set. Because the property is a public var,
     * assigning a new set drops the HapticFeedbackHandler that init added to the original set.
     */
    var viewEventObservers: MutableSet<PlayerEventSource> = mutableSetOf()

    /**
     * This adapter is handed to SettingsMenuDialog so that events raised by the dialog go through
     * notifyObservers like this view's own events.
     */
    private val viewEventListener = object : PlayerEventSource {
        override fun addEventListener(viewEvent: PlayerViewEvent) {
            notifyObservers(viewEvent)
        }
    }

    /**
     * Property initializers run in declaration order before the init block. This means every view
     * in the binding exists before any field below or any setup step uses it.
     */
    private val binding: PlayerControlsBinding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this)
    private val scrubBarBinding: ScrubBarBinding = ScrubBarBinding.bind(binding.scrubBarView)
    /**
     * This must stay below viewEventListener. If it were declared first, the dialog would receive
     * a listener that has not been initialized yet.
     */
    private val playerControls = SettingsMenuDialog(context, viewEventListener)

    private val playPauseAccessibility = PlayerButtonAccessibility(binding.playPauseView)
    private val settingsAccessibility = PlayerButtonAccessibility(binding.subtitlesAndSettingsMenuButton)

    /**
     * This set omits scrubBarView, so hiding it while scrubbing leaves the scrub bar on screen.
     */
    private val nonScrubRelatedViews = setOf(
        binding.playPauseView,
        binding.seekBackwardsView,
        binding.seekForwardsView,
        binding.exitButton,
        binding.subtitlesAndSettingsMenuButton,
        binding.castContainer,
        binding.playerTitleView
    )

    /**
     * This set omits subtitlesAndSettingsMenuButton, so that button stays shown while the rest
     * fade.
     */
    private val nonSubtitlesRelatedViews = setOf(
        binding.playPauseView,
        binding.seekBackwardsView,
        binding.seekForwardsView,
        binding.scrubBarView,
        binding.exitButton,
        binding.castContainer,
        binding.playerTitleView
    )

    /**
     * initOverlay runs first, so the controls start GONE. addHapticFeedback makes the haptic
     * handler the first observer in the set.
     */
    init {
        initOverlay()
        setUpScrubBarListener()
        addHapticFeedback()
        setUpExitButton()
        setUpSeekButtonStyles()
        setUpOverlayGestures()
        setUpAccessibilityTraversalOrder()
    }

    private fun pausePlayer() {
        playerControls.pause()
    }

    /**
     * If no observers are registered, the event is simply dropped.
     */
    private fun notifyObservers(event: PlayerViewEvent) {
        viewEventObservers.forEach {
            it.addEventListener(event)
        }
    }

    /**
     * The description starts as hide_controls to match the hidden layout. fadeInControls and
     * fadeOutControls switch it later.
     */
    private fun initOverlay() {
        binding.overlayView.contentDescription = resources.getString(R.string.hide_controls)
        binding.controlsLayout.visibility = GONE
    }

    /**
     * This method does not change any visibility itself. It only reports RewindClicked while the
     * layout is VISIBLE and FastForwardClicked otherwise, and the host reacts.
     */
    private fun onOverlayTapped() {
        if (binding.controlsLayout.visibility == VISIBLE) {
            notifyObservers(PlayerViewEvent.RewindClicked)
        } else {
            notifyObservers(PlayerViewEvent.FastForwardClicked)
        }
    }

    /**
     * The order of this list is the screen reader order. Each view points to the next one, and
     * playerTitleView is last.
     */
    private fun setUpAccessibilityTraversalOrder() {
        listOf(
            binding.playPauseView,
            binding.seekBackwardsView,
            binding.seekForwardsView,
            binding.exitButton,
            binding.subtitlesAndSettingsMenuButton,
            binding.scrubBarView,
            binding.playerTitleView
        ).setupAccessibilityTraversalOrderFor()
    }

    private fun setUpExitButton() {
        binding.exitButton.isEnabled = true
        binding.exitButton.setOnClickListener {
            notifyObservers(PlayerViewEvent.CloseClicked)
        }
    }

    private fun addHapticFeedback() {
        viewEventObservers.add(HapticFeedbackHandler(this))
    }

    /**
     * The callbacks map to scrubbing events as follows. onBufferedPositionChanged sends
     * OnStartScrubbing and enlarges the thumb. onSeekRequested sends OnScrubProgressChanged.
     * onPositionChanged sends OnStopScrubbing and restores the normal thumb.
     */
    private fun setUpScrubBarListener() {
        val listener = object : PlaybackTimeListener {
            override fun onPositionChanged(millis: Long) {
                notifyObservers(
                    PlayerViewEvent.OnStopScrubbing(Position(millis))
                )
                scrubBarBinding.scrubBar.thumb = ContextCompat.getDrawable(context, R.drawable.scrub_handle)
            }

            override fun onSeekRequested(millis: Long) {
                notifyObservers(
                    PlayerViewEvent.OnScrubProgressChanged(Position(millis))
                )
            }

            override fun onBufferedPositionChanged(millis: Long) {
                notifyObservers(
                    PlayerViewEvent.OnStartScrubbing(Position(millis))
                )
                scrubBarBinding.scrubBar.thumb = ContextCompat.getDrawable(context, R.drawable.scrub_handle_large)
            }
        }
        binding.scrubBarView.setScrubBarListener(listener)
    }

    private fun setUpSeekButtonStyles() {
        binding.seekBackwardsView.applySeekBackwardStyle()
        binding.seekForwardsView.applySeekForwardStyle()
    }

    private fun setUpOverlayGestures() {
        val tapGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                onOverlayTapped()
                return super.onSingleTapUp(event)
            }

            // Returning true on the down event tells the detector the gesture was handled from its
            // start.
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }
        }
        val gestureDetector = GestureDetectorCompat(context, tapGestureListener)
        val scaleGestureDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // scaleFactor is the ratio from the last scale step. For example, 1.05 (fingers
                // moving apart) sends OverlayTapped, while 0.9 or exactly 1.0 sends
                // ControlsHidden.
                override fun onScaleEnd(detector: ScaleGestureDetector?) {
                    detector?.let {
                        if (it.scaleFactor > 1) notifyObservers(PlayerViewEvent.OverlayTapped)
                        else notifyObservers(PlayerViewEvent.ControlsHidden)
                    }
                    super.onScaleEnd(detector)
                }
            }
        )
        // Both detectors see every event. The listener's return value is whatever the scale
        // detector returns.
        binding.overlayView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            scaleGestureDetector.onTouchEvent(event)
        }

        // A click made through a screen reader goes through the same tap handler as a finger tap.
        binding.overlayView.accessibilityDelegate = object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
                if (event?.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    onOverlayTapped()
                }
                super.onInitializeAccessibilityEvent(host, event)
            }
        }
    }

    // Links each view to the next one in the list for accessibility traversal
    private fun List<TraversalAware>.setupAccessibilityTraversalOrderFor() {
        // For the seven views above, this links six pairs. The last view gets no next view, and an
        // empty or one-item list links nothing.
        this.forEachIndexed { index, it ->
            if (index < this.size - 1) it.nextTraversalView = this[index + 1].traversableView
        }
    }

    private fun disableScrubBar() {
        binding.scrubBarView.disableScrubBar()
    }

    private fun disableSeekButtons() {
        binding.seekForwardsView.isEnabled = false
        binding.seekBackwardsView.isEnabled = false
    }

    private fun disablePlayPauseButton() {
        playPauseAccessibility.applyDisabledState()
    }

    private fun makeSettingsUnavailable() {
        settingsAccessibility.applyUnavailableState()
    }

    /**
     * The click listener is replaced on each call. This method and showPauseButton decide whether
     * the same button reports PlayClicked or PauseClicked.
     */
    fun showPlayButton() {
        playPauseAccessibility.applyPlayState()

        with(playPauseAccessibility) {
            playerButton.setButtonClickListener { notifyObservers(PlayerViewEvent.PlayClicked) }
        }
    }

    /**
     * The seek listeners are attached only here. Forward reports NextEpisodeClicked and backward
     * reports PreviousEpisodeClicked.
     */
    fun enableSeekButtons() {
        with(binding.seekForwardsView) {
            isEnabled = true

            setButtonClickListener { notifyObservers(PlayerViewEvent.NextEpisodeClicked) }
        }

        with(binding.seekBackwardsView) {
            isEnabled = true

            setButtonClickListener { notifyObservers(PlayerViewEvent.PreviousEpisodeClicked) }
        }
    }

    fun enableSubtitlesAndSettingsMenuButton() {
        // While the dialog is visible, the button only gets the enabled state and returns early,
        // keeping whatever click listener it already had.
        if (playerControls.isVisible) {
            settingsAccessibility.applyEnabledState()
            return
        }
        settingsAccessibility.applyToggleState()

        with(settingsAccessibility) {
            playerButton.setButtonClickListener { notifyObservers(PlayerViewEvent.ReplayClicked) }
        }
    }

    fun hideNonScrubRelatedControls() {
        fadeOut(nonScrubRelatedViews) { }
    }

    fun hideNonSubtitlesAndSettingsMenuRelatedControls() {
        fadeOut(nonSubtitlesRelatedViews) { }
    }

    /**
     * controlsLayout becomes VISIBLE inside the callback passed to fadeIn. Until then,
     * onOverlayTapped still sees the previous visibility.
     */
    fun fadeInControls() {
        binding.overlayView.contentDescription = resources.getString(R.string.show_controls)
        fadeIn(setOf(binding.controlsLayout)) {
                binding.controlsLayout.visibility = VISIBLE
            }
    }

    fun showNonScrubRelatedControls() {
        fadeIn(nonScrubRelatedViews) { }
    }

    fun hidePlayPauseButton() {
        playPauseAccessibility.applyHiddenState()
    }

    fun showNonSubtitlesAndSettingsMenuRelatedControls() {
        fadeIn(nonSubtitlesRelatedViews) {
                // The toggle state is reapplied from the button's current enabled flag, so fading
                // back in keeps the on or off look.
                val isOn = settingsAccessibility.playerButton.isEnabled
                settingsAccessibility.applyToggleState(isOn)
            }
    }

    fun setSubtitle(subtitle: String) {
        binding.playerTitleView.subtitle = subtitle
    }

    /**
     * The dialog is updated first, then the settings button is put into its enabled state whatever
     * the flag.
     */
    fun onAccessibilityServicesChanged(accessibilityServicesEnabled: Boolean) {
        playerControls.setAccessibilityServicesEnabled(accessibilityServicesEnabled)
        settingsAccessibility.applyEnabledState()
    }

    fun setTitle(title: String) {
        binding.playerTitleView.title = title
    }

    /**
     * A true flag calls reset on the dialog. A false flag calls showAudioDescriptionUnavailable
     * with false, whereas setAdSeekAvailable passes true.
     */
    fun setAdToggleAvailable(canToggleAD: Boolean) {
        when {
            canToggleAD -> {
                playerControls.reset()
            }
            else -> {
                playerControls.showAudioDescriptionUnavailable(false)
            }
        }
    }

    /**
     * A true flag calls show on the dialog. A false flag passes false, whereas setSlHideAvailable
     * passes true for the same unavailable call.
     */
    fun setSlToggleAvailable(canToggleSL: Boolean) {
        when {
            canToggleSL -> {
                playerControls.show()
            }
            else -> {
                playerControls.showSignLanguageUnavailable(false)
            }
        }
    }

    /**
     * A true flag calls toggle on the dialog. A false flag calls showSubtitlesUnavailable, which
     * takes no flag.
     */
    fun setSubtitlesToggleAvailable(canToggleSubtitles: Boolean) {
        when {
            canToggleSubtitles -> {
                playerControls.toggle()
            }
            else -> {
                playerControls.showSubtitlesUnavailable()
            }
        }
    }

    fun setAdSeekAvailable(canToggleAD: Boolean) {
        when {
            canToggleAD -> {
                playerControls.play()
            }
            else -> {
                playerControls.showAudioDescriptionUnavailable(true)
            }
        }
    }

    fun setSlHideAvailable(canToggleSL: Boolean) {
        when {
            canToggleSL -> {
                playerControls.hide()
            }
            else -> {
                playerControls.showSignLanguageUnavailable(true)
            }
        }
    }

    fun showSettingsMenu() {
        playerControls.showMenu()
    }

    fun updateScrubModel(scrubBarUIModel: ScrubBarUiModel) {
        binding.scrubBarView.updateScrubModel(scrubBarUIModel)
    }

    fun updateTimingModel(timingUIModel: TimingUiModel) {
        binding.scrubBarView.updateTimingModel(timingUIModel)
    }

    /**
     * The scrub bar, the seek buttons, play/pause and settings are all disabled before the
     * dialog's pause is called.
     */
    fun resetControls() {
        disableScrubBar()
        disableSeekButtons()
        disablePlayPauseButton()
        makeSettingsUnavailable()
        pausePlayer()
    }

    fun showPauseButton() {
        playPauseAccessibility.applyPauseState()

        with(playPauseAccessibility) {
            playerButton.setButtonClickListener { notifyObservers(PlayerViewEvent.PauseClicked) }
        }
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // scrub bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only on API 29 and above, the scrub bar is lifted by the bottom system inset, or by
            // 0 when insets is null.
            val bottomInset = insets?.systemWindowInsetBottom ?: 0
            val scrubBarLayoutParams = binding.scrubBarView.layoutParams as ConstraintLayout.LayoutParams
            scrubBarLayoutParams.bottomMargin = bottomInset
            binding.scrubBarView.layoutParams = scrubBarLayoutParams
        }

        // system UI
        this@PlayerControlsView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                // A new listener is set on every insets pass, so it uses the insets from the
                // latest call. Bottom padding stays 0 because the scrub bar margin already handles
                // the bottom inset.
                val rightInset = insets?.systemWindowInsetRight ?: 0
                val leftInset = insets?.systemWindowInsetLeft ?: 0
                val topInset = insets?.systemWindowInsetTop ?: 0
                binding.controlsLayout.setPadding(leftInset, topInset, rightInset, 0)
            } else {
                // With the fullscreen flag set, the system bars are hidden and all padding is
                // removed.
                binding.controlsLayout.setPadding(0, 0, 0, 0)
            }
        }

        // The super result is returned, so the insets are still dispatched normally.
        return super.onApplyWindowInsets(insets)
    }

    /**
     * The description goes back to hide_controls. The layout becomes GONE only in the fadeOut
     * callback.
     */
    fun fadeOutControls() {
        binding.overlayView.contentDescription = resources.getString(R.string.hide_controls)
        fadeOut(setOf(binding.controlsLayout)) {
                binding.controlsLayout.visibility = GONE
            }
    }

    /**
     * Only the backward button is disabled. The forward button and both click listeners are left
     * as they are.
     */
    fun disableSeekBackward() {
        binding.seekBackwardsView.isEnabled = false
    }
}
