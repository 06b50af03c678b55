/*
 * Adapts ItemPresenterListener to DurationChangeHandler: every onGroupChanged call passes its
 * duration unchanged to onDurationChanged.
 */
package uk.co.quarator.iplayer.player.presenters

import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.factories.DurationChangeHandler

class DurationChangedForwarder(
  private val durationChanged: DurationChangeHandler
) : ItemPresenterListener {
  override fun onGroupChanged(duration: Duration) {
    durationChanged.onDurationChanged(duration)
  }
}
