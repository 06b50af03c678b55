package app.player.cast

import uk.co.quarator.cast.toolkit.CastManager

class CastPlaybackAdapterFactory(val castToolkit: CastManager) : CastAdapterFactory {
    override fun createAdapter(castPlaybackEventObserver: PlayerEventListener): PlayerCastAdapter {
        val lifeCycleObserver = object : PlayerControls {
            // The same listener instance goes to both start and stop. With no cast context, both
            // do nothing.
            private val sessionListener = CastSessionListener(castPlaybackEventObserver)

            override fun start() {
                castToolkit.castContext?.d()?.h(sessionListener)
            }

            override fun stop() {
                castToolkit.castContext?.d()?.b(sessionListener)
            }
        }

        return PlayerCastAdapter(CastLauncher(castToolkit), lifeCycleObserver)
    }
}
