/*
 * Holds the app-wide services passed to the constructor and returns them through AppComponent
 * getters, each of which hands back the stored instance unchanged. Nothing is built, cached or
 * replaced here, so every caller shares the objects the constructor received. Getter names and
 * field names do not line up one to one, so callers should go by the return type: getCastToolkit
 * returns the ProgrammeView held as monitoringClient, and getFetcher returns the SessionSupplier
 * held as castToolkitProvider.
 */
package uk.co.quarator.iplayer.kids.newapp

import app.config.ConfigFetcher
import app.monitoring.telemetry.ProgrammeView
import app.cast.ui.SessionSupplier
import app.downloads.events.MetadataStore
import app.playback.PlaybackObserver
import app.player.events.StatsBundle
import uk.co.quarator.iplayer.common.settings.SettingsStore
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.configuration.model.Configuration
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.settings.developer.DeveloperSettingsStore
import uk.co.quarator.iplayer.playback.model.PlayRequestHandler
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathResolver

class KidsAppComponent(
        private val stats: StatsBundle,
        private val statsSettings: SettingsStore,
        private val applicationConfig: ConfigComponents,
        private val downloadManager: DownloadRepository,
        private val castToolkitProvider: SessionSupplier,
        private val userProfileManager: ProfileManager,
        private val papManager: PlaybackObserver,
        private val configFetchingManager: ConfigFetcher<Configuration>,
        private val pathToPlaybackLauncher: PathResolver,
        private val episodeStore: MetadataStore,
        private val developerSettings: DeveloperSettingsStore,
        private val monitoringClient: ProgrammeView,
        private val legacyPlayerLauncher: PlayRequestHandler
) : AppComponent {

    /**
     * Returns the MetadataStore held as episodeStore, the same store the playback factories read
     * episode data from.
     */
    override fun getPlaybackFeed(): MetadataStore = episodeStore

    override fun getProfile(): ProfileManager = userProfileManager

    /**
     * Returns the PlaybackObserver stored as papManager.
     */
    override fun getCastSession(): PlaybackObserver = papManager

    /**
     * Returns the StatsBundle stored as stats.
     */
    override fun getPlayerFactory(): StatsBundle = stats

    override fun getCastToolkit(): ProgrammeView = monitoringClient

    /**
     * Returns the PlayRequestHandler stored as legacyPlayerLauncher.
     */
    override fun getPlaybackModel(): PlayRequestHandler = legacyPlayerLauncher

    /**
     * Returns the SettingsStore stored as statsSettings.
     */
    override fun getSettings(): SettingsStore = statsSettings

    override fun getConfiguration(): ConfigComponents = applicationConfig

    override fun getDownloads(): DownloadRepository = downloadManager

    override fun getFetcher(): SessionSupplier = castToolkitProvider

    override fun getPathToPlayback(): PathResolver = pathToPlaybackLauncher

    override fun getDeveloperSettings(): DeveloperSettingsStore = developerSettings
}
