/*
 * Combines a seek bar, time labels and a floating scrub position label; updateTimingModel feeds
 * playback state and updateScrubModel feeds the label. No callbacks are sent until
 * setScrubBarListener is called. It wires one change listener to both touch scrubbing and a custom
 * accessibility delegate, so seeks made by screen readers reach the PlaybackTimeListener with the
 * same start, seek and end calls as a touch scrub. seekPosition, set from the scrub model, is
 * shared with that listener through a lambda.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import uk.co.quarator.iplayer.playerview.binding.ScrubBarBinding
import uk.co.quarator.iplayer.playerview.uimodel.ScrubBarUiModel
import uk.co.quarator.iplayer.playerview.uimodel.ScrubPositionLabelState
import uk.co.quarator.iplayer.playerview.uimodel.TimingUiModel

class ScrubBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TraversalAware {
    /**
     * Handle position from the latest visible scrub label, or null once the label is hidden; read
     * when a touch scrub ends.
     */
    private var seekPosition: Long? = null
    private val binding = ScrubBarBinding.inflate(LayoutInflater.from(context), this)
    override val traversableView: View
        get() = binding.scrubBar
    override var nextTraversalView: View? = null

    fun updateScrubModel(model: ScrubBarUiModel) {
        with(binding) {
            val labelState = model.scrubPositionLabelState
            if (labelState is ScrubPositionLabelState.ScrubPositionLabelVisible) {
                scrubProgressText.text = labelState.scrubPositionLabel
                // A zero duration would divide by zero, so the label keeps its old position and
                // seekPosition is left unchanged.
                if (model.totalDuration > 0L) {
                    val seekBarWidth = scrubBar.width - scrubBar.paddingLeft - scrubBar.paddingRight
                    // Example: a 1000 px bar with 20 px padding on each side gives a 960 px track;
                    // handle 30000 of 120000 puts the label centre 240 px into the track.
                    val offset = model.scrubHandlePosition.toInt().toFloat() / model.totalDuration * seekBarWidth
                    // Centre the label above the handle position on the track
                    scrubProgressText.x = scrubBar.x + scrubBar.paddingLeft + offset - scrubProgressText.width / 2
                    seekPosition = model.scrubHandlePosition
                }
                scrubProgressText.fadeIn()
            } else {
                seekPosition = null
                scrubProgressText.fadeOut()
            }
        }
    }

    fun updateTimingModel(timingUIModel: TimingUiModel) {
        with(binding) {
            // Re-enables the bar after disableScrubBar each time timing arrives.
            scrubBar.isEnabled = true
            currentTimeText.run {
                visibility = View.VISIBLE
                text = timingUIModel.playbackPositionLabel
            }
            durationText.run {
                visibility = View.VISIBLE
                text = timingUIModel.totalDurationLabel
            }
            scrubBar.run {
                visibility = View.VISIBLE
                // max is set before progress because SeekBar clamps progress to the current max.
                max = timingUIModel.totalDuration.toInt()
                secondaryProgress = timingUIModel.playbackPosition.toInt()
                contentDescription = timingUIModel.contentDescription
                progress = timingUIModel.playbackPosition.toInt()
            }
        }
    }

    fun disableScrubBar() { binding.scrubBar.isEnabled = false }

    fun setScrubBarListener(scrubBarListener: PlaybackTimeListener) {
        // The lambda reads seekPosition at call time, so later scrub model updates are seen
        // without registering again.
        val accessibleSeekBarListener = AccessibleSeekBarChangeListener(scrubBarListener, { seekPosition })
        binding.scrubBar.setOnSeekBarChangeListener(accessibleSeekBarListener)
        // Progress and nextTraversalView are likewise read whenever the delegate runs, not
        // captured here.
        val accessibilityDelegate = SeekBarAccessibilityDelegate({ binding.scrubBar.progress.toLong() }, { nextTraversalView }, accessibleSeekBarListener)
        ViewCompat.setAccessibilityDelegate(binding.scrubBar, accessibilityDelegate)
    }

    /**
     * Turns seek bar callbacks into PlaybackTimeListener calls. The seeking flag marks a seek
     * started by an accessibility action, so that its progress change is reported like a finished
     * scrub.
     */
    class AccessibleSeekBarChangeListener(
        private val scrubBarListener: PlaybackTimeListener,
        private val thumbLocationProvider: () -> Long?,
        private var seeking: Boolean = false
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * Mirrors onStartTrackingTouch by reporting the position from before the bar moves.
         */
        fun seekFromAccessibility(position: Long) {
            seeking = true
            scrubBarListener.onBufferedPositionChanged(position)
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Progress set by code (fromUser false) is ignored unless an accessibility seek is
            // pending.
            if (fromUser || seeking) {
                scrubBarListener.onSeekRequested(progress.toLong())
            }
            if (seeking) {
                seeking = false
                // Posted, so the final position comes after what the start queued (the pause it
                // asked for), as the end of a touch scrub does.
                seekBar.post { scrubBarListener.onPositionChanged(seekBar.progress.toLong()) }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            scrubBarListener.onBufferedPositionChanged(seekBar.progress.toLong())
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Prefers the handle position from the scrub model and falls back to the bar's
            // progress when no label is showing.
            val position = thumbLocationProvider.invoke()
            scrubBarListener.onPositionChanged(position ?: seekBar.progress.toLong())
        }
    }

    /**
     * Installed on the bar so screen-reader traversal and progress actions go through the shared
     * change listener.
     */
    private class SeekBarAccessibilityDelegate(
        private val seekBarPositionProvider: () -> Long,
        private val nextTraversalProvider: () -> View?,
        private val accessibleSeekBarChangeListener: AccessibleSeekBarChangeListener
    ) : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Screen readers visit the bar before the given view, when one is set.
            nextTraversalProvider.invoke()?.let { info.setTraversalBefore(it) }
        }

        override fun performAccessibilityAction(view: View?, action: Int, bundle: Bundle?): Boolean {
            // Seeks triggered by accessibility services are reported like a completed scrub
            val positionBefore = seekBarPositionProvider.invoke()
            with(accessibleSeekBarChangeListener) {
                when {
                    // Example: with max 120000 and progress 120000, a forward scroll leaves
                    // progress at 120000, so SeekBar reports no change and the check below
                    // completes the seek at 120000.
                    isSetProgressAction(action) || isScrollAction(action) -> seekFromAccessibility(seekBarPositionProvider.invoke())
                }
            }
            // Super still performs the action, and a progress change drives onProgressChanged.
            val handled = super.performAccessibilityAction(view, action, bundle)
            // Without a progress change onProgressChanged did not run, so the scrub is completed
            // here.
            if ((isSetProgressAction(action) || isScrollAction(action)) && seekBarPositionProvider.invoke() == positionBefore) {
                (view as? SeekBar)?.let { accessibleSeekBarChangeListener.onProgressChanged(it, it.progress, false) }
            }
            return handled
        }

        /**
         * ACTION_SET_PROGRESS exists only from API 24 (N), so on older devices only the scroll
         * actions start a seek.
         */
        private fun isSetProgressAction(action: Int) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && action == AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS.id
        private fun isScrollAction(action: Int) = action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD || action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD
    }
}
