/*
 * Builds the working cast adapter: a launcher backed by the cast manager, plus controls that
 * attach and detach a session listener which forwards to the given observer.
 */
package app.player.cast

import uk.co.quarator.cast.toolkit.CastManager

class CastPlaybackAdapterFactory(val castToolkit: CastManager) : CastAdapterFactory {
    override fun createAdapter(castPlaybackEventObserver: PlayerEventListener): PlayerCastAdapter {
        val lifeCycleObserver = object : PlayerControls {
            // There is one listener instance per adapter, so stop removes the same object that
            // start added; if the cast context or its session manager is null, both calls do
            // nothing.
            private val sessionListener = CastSessionListener(castPlaybackEventObserver)

            override fun start() {
                castToolkit.castContext?.sessionManager?.addSessionManagerListener(sessionListener)
            }

            override fun stop() {
                castToolkit.castContext?.sessionManager?.removeSessionManagerListener(sessionListener)
            }
        }

        return PlayerCastAdapter(CastLauncher(castToolkit), lifeCycleObserver)
    }
}
