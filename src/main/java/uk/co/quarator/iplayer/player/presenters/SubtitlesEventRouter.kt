/*
 * Implements PresenterControls by running one subtitles action per call: play runs the hide
 * action, pause runs the toggle action, seekForward runs the enable action and seekBack runs the
 * disable action. No state is kept between calls, so each call's effect depends only on the action
 * it runs.
 */
package uk.co.quarator.iplayer.player.presenters

import uk.co.quarator.iplayer.player.subtitles.SubtitlesDisableAction
import uk.co.quarator.iplayer.player.subtitles.SubtitlesEnableAction
import uk.co.quarator.iplayer.player.subtitles.SubtitlesHideAction
import uk.co.quarator.iplayer.player.subtitles.SubtitlesToggleAction

class SubtitlesEventRouter(
  private val subtitlesEnabled: SubtitlesEnableAction,
  private val subtitlesDisabled: SubtitlesDisableAction,
  private val subtitlesAvailable: SubtitlesToggleAction,
  private val subtitlesUnavailable: SubtitlesHideAction
) : PresenterControls {
  override fun play() = subtitlesUnavailable.execute()
  override fun pause() = subtitlesAvailable.execute()
  override fun seekForward() = subtitlesEnabled.execute()
  override fun seekBack() = subtitlesDisabled.execute()
}
