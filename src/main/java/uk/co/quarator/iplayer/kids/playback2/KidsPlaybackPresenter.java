/*
 * Starts playback of a programme by building a fresh set of helpers on each start call and handing
 * the programme to a PlaybackRouter. The router is given several inputs. These are an offline
 * check backed by the download repository, a PlaybackRequest, the controller from the session
 * supplier, the availability item, the episode selection listener, and a callback leading to the
 * unavailable-content dialog. The routes it may take are served by a PlaybackListenerAdapter
 * around the cast launcher. Only the constructor's collaborators persist between calls.
 */
package uk.co.quarator.iplayer.kids.playback2;

import app.downloads.events.ForegroundActivity;
import app.tracking.model.AvailabilityItem;
import app.cast.ui.SessionSupplier;

import kotlin.Unit;

import uk.co.quarator.iplayer.common.episode.Referrer;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.downloads.RepositoryDownloadLookup;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.playback.dialog.UnavailableContentDialog;
import uk.co.quarator.iplayer.playback.DownloadOfflineCheck;
import uk.co.quarator.iplayer.playback.EpisodeSelectionListener;
import uk.co.quarator.iplayer.playback.PlaybackRequest;
import uk.co.quarator.iplayer.playback.PlaybackStarter;
import uk.co.quarator.iplayer.playback.cast.CastPlaybackLauncher;
import uk.co.quarator.iplayer.playback.telemetry2.PlaybackEventListener;
import uk.co.quarator.iplayer.playback.model.PlaybackObserver;
import uk.co.quarator.iplayer.playback.routing.PlaybackRouter;
import uk.co.quarator.iplayer.playback.telemetry.PlaybackStatsTracker;

public class KidsPlaybackPresenter implements PlaybackStarter {

    /**
     * Its getValue result is passed as the Context for the unavailable-content dialog, and a null
     * value means the dialog is skipped.
     */
    private final ForegroundActivity settings;
    private final AvailabilityItem pathResolver;
    private final DownloadRepository downloadManager;
    private final CastPlaybackLauncher playbackListener;
    private final SessionSupplier endpointProvider;
    private final PlaybackEventListener statsSource;
    private final EpisodeSelectionListener callbacks;

    public KidsPlaybackPresenter(AvailabilityItem pathResolver,
                                 DownloadRepository downloadManager,
                                 CastPlaybackLauncher playbackListener,
                                 SessionSupplier endpointProvider,
                                 PlaybackEventListener statsSource,
                                 EpisodeSelectionListener callbacks,
                                 ForegroundActivity settings) {
        this.pathResolver = pathResolver;
        this.downloadManager = downloadManager;
        this.playbackListener = playbackListener;
        this.endpointProvider = endpointProvider;
        this.statsSource = statsSource;
        this.callbacks = callbacks;
        this.settings = settings;
    }

    @Override
    public void start(Programme programme,
                      PlaybackObserver observer,
                      Referrer referrer) {
        PlaybackStatsTracker eventListener = new PlaybackStatsTracker(statsSource);

        if (referrer != null) {
            eventListener.setSourceLabel(referrer.getReferrerString());
        }

        // This local name shadows the callbacks field, which is why the router below is given
        // this.callbacks explicitly.
        PlaybackListenerAdapter callbacks = new PlaybackListenerAdapter(playbackListener);

        RepositoryDownloadLookup downloadLookup = new RepositoryDownloadLookup(downloadManager);
        DownloadOfflineCheck availabilityCheck = new DownloadOfflineCheck(
            downloadLookup,
            programme
        );

        PlaybackRequest request = new PlaybackRequest(programme);
        // The controller is fetched from the session supplier on every start call. The lambda
        // argument always yields false. PresenterBooleanCallback carries the router's boolean back
        // into onAcknowledged.
        PlaybackRouter router = new PlaybackRouter(availabilityCheck,
            request,
            endpointProvider.get().getController(),
            pathResolver,
            () -> false,
            this.callbacks,
            new PresenterBooleanCallback(this));
        // The adapter built above is the PlaybackRoutes implementation the router uses for this
        // programme.
        router.routeEpisode(programme, callbacks);
    }

    /**
     * The boolean is not read, so the dialog is shown the same way whatever it holds. null is
     * returned in place of a Unit value.
     */
    private Unit showUnavailableDialog(Boolean ignored) {
        UnavailableContentDialog.showUnavailableContent(
            settings.getValue()
        );
        return null;
    }


    /**
     * Reached through PresenterBooleanCallback, and both true and false lead to the
     * unavailable-content dialog.
     */
    public Unit onAcknowledged(Boolean acknowledged) {
        showUnavailableDialog(acknowledged);
        return null;
    }
}
