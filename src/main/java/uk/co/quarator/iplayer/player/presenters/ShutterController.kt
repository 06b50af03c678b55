/*
 * Maps PresenterLifecycle onto shutter actions: onShow runs the ShowShutterAction and onHide runs
 * the HideShutterAction, once per call.
 */
package uk.co.quarator.iplayer.player.presenters

import uk.co.quarator.iplayer.player.shutter.HideShutterAction
import uk.co.quarator.iplayer.player.shutter.ShowShutterAction

class ShutterController(
  private val openShutter: ShowShutterAction,
  private val closeShutter: HideShutterAction
) : PresenterLifecycle {
  override fun onShow() = openShutter.execute()

  override fun onHide() = closeShutter.execute()
}
