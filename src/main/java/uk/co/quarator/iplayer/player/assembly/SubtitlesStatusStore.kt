/*
 * Holds one SubtitlesStatus in memory, starting at DISABLED; each set overwrites it and get
 * returns the latest value.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.SubtitlesController
import uk.co.quarator.iplayer.player.SubtitlesStatus

class SubtitlesStatusStore : SubtitlesController {
  private var status: SubtitlesStatus = SubtitlesStatus.DISABLED

  override fun getSubtitlesStatus(): SubtitlesStatus = status

  override fun setSubtitlesStatus(subtitlesStatus: SubtitlesStatus) {
    status = subtitlesStatus
  }
}
