/*
 * Defines how a cast adapter is built from a playback event observer. The companion keeps a
 * private fallback factory whose adapter pairs a launcher and controls that do nothing.
 */
package app.player.cast

import android.app.Activity
import uk.co.quarator.iplayer.player.factories.CastPlayableItem

interface CastAdapterFactory {
    fun createAdapter(castPlaybackEventObserver: PlayerEventListener): PlayerCastAdapter

    companion object {
        private val noOpFactory: CastAdapterFactory = object : CastAdapterFactory {
            // The observer argument is ignored here, so no playback events ever reach it from this
            // adapter.
            override fun createAdapter(castPlaybackEventObserver: PlayerEventListener): PlayerCastAdapter =
                    PlayerCastAdapter(NoOpCastSessionController(), NoOpCastLifeCycleObserver())
        }


        private class NoOpCastSessionController : PlayerLauncher {
            override fun launch(castPlayableItem: CastPlayableItem, activity: Activity?) {
                // no-op
            }
        }

        private class NoOpCastLifeCycleObserver : PlayerControls {
            override fun start() {
                // no-op
            }

            override fun stop() {
                // no-op
            }
        }
    }

}
