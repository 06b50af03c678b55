/*
 * Pairs the cast playback launcher with the start and stop controls that a CastAdapterFactory
 * creates alongside it.
 */
package app.player.cast

data class PlayerCastAdapter(
        val castSessionController: PlayerLauncher,
        val castLifeCycleObserver: PlayerControls)
