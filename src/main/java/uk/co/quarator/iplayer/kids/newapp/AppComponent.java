/*
 * Contract for a container that supplies app-wide dependencies through one getter each. These
 * cover settings stores, downloads, profile, playback models, configuration and cast-related
 * objects. Implementations decide whether each getter returns a shared or a new instance.
 */
package uk.co.quarator.iplayer.kids.newapp;

import app.downloads.events.MetadataStore;
import app.player.events.StatsBundle;
import app.playback.PlaybackObserver;
import app.monitoring.telemetry.ProgrammeView;
import app.cast.ui.SessionSupplier;

import uk.co.quarator.iplayer.common.settings.SettingsStore;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.settings.developer.DeveloperSettingsStore;
import uk.co.quarator.iplayer.playback.model.PlayRequestHandler;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathResolver;

public interface AppComponent {
    DeveloperSettingsStore getDeveloperSettings();

    SessionSupplier getFetcher();

    DownloadRepository getDownloads();

    PlaybackObserver getCastSession();

    MetadataStore getPlaybackFeed();

    PathResolver getPathToPlayback();

    StatsBundle getPlayerFactory();

    ProfileManager getProfile();

    PlayRequestHandler getPlaybackModel();

    ConfigComponents getConfiguration();

    SettingsStore getSettings();

    ProgrammeView getCastToolkit();
}
