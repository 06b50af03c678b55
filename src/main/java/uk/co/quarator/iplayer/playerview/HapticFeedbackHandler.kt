/*
 * Turns player view events into haptic feedback on one view. Play, pause, start and stop of
 * scrubbing and next or previous episode give a VIRTUAL_KEY pulse, while subtitles, quality,
 * audio, settings, replay and overlay taps give a CLOCK_TICK. addEventListener takes one event per
 * call, acts on it at once and stores nothing.
 */
package uk.co.quarator.iplayer.playerview

import android.view.HapticFeedbackConstants
import android.view.View

class HapticFeedbackHandler(private val hapticsView: View): PlayerEventSource {
  override fun addEventListener(viewEvent: PlayerViewEvent) {
    // Any other event, such as CloseClicked, OnScrubProgressChanged or ControlsHidden, falls to
    // else and gives no feedback, so continuous scrub progress updates never vibrate.
    when (viewEvent) {
      is PlayerViewEvent.PlayClicked -> {
        // Feedback goes through hapticsView, so nothing is felt when haptic feedback is turned off
        // for that view or in the system settings.
        hapticsView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      is PlayerViewEvent.PauseClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      is PlayerViewEvent.OnStartScrubbing -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      is PlayerViewEvent.OnStopScrubbing -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      is PlayerViewEvent.NextEpisodeClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      is PlayerViewEvent.PreviousEpisodeClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      is PlayerViewEvent.SubtitlesClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
      }
      is PlayerViewEvent.QualityClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
      }
      is PlayerViewEvent.AudioClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
      }
      is PlayerViewEvent.SettingsClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
      }
      is PlayerViewEvent.ReplayClicked -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
      }
      is PlayerViewEvent.OverlayTapped -> {
        hapticsView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
      }
      else -> {}
    }
  }
}
