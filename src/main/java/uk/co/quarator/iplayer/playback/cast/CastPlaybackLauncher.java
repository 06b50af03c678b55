/*
 * Starts playback of a programme on a cast session, using an activity that must be supplied first
 * through setActivity. Each playEpisode call builds a fresh PlaybackLauncher from the current
 * session's controller, the activity and the two injected collaborators, wraps the programme in a
 * PlaybackRequest and hands it over. Without an activity it only logs an error and plays nothing.
 */
package uk.co.quarator.iplayer.playback.cast;

import android.app.Activity;
import android.util.Log;

import app.cast.ui.SessionSupplier;
import app.tracking.model.IblConfig;
import app.playback.PlaybackObserverProvider;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.playback.PlaybackLauncher;
import uk.co.quarator.iplayer.playback.PlaybackRequest;

public class CastPlaybackLauncher {

    private static final String LOG_TAG = "uk.co.quarator.iplayer.playback.k.a";
    private final SessionSupplier sessionProvider;
    private final PlaybackObserverProvider preferences;
    private final IblConfig requestBuilder;
    /**
     * Null until setActivity is called; it holds whatever was last set, including null, and
     * playEpisode checks it on every call.
     */
    private Activity activity;

    public CastPlaybackLauncher(SessionSupplier sessionProvider, PlaybackObserverProvider preferences, IblConfig requestBuilder) {
        this.sessionProvider = sessionProvider;
        this.preferences = preferences;
        this.requestBuilder = requestBuilder;
    }

    public void playEpisode(Programme episode) {
        if (activity != null) {
            // The session is fetched at call time, so the controller belongs to whichever session
            // the supplier returns at that moment.
            PlaybackLauncher playbackLauncher = new PlaybackLauncher(sessionProvider.get().getController(), activity, preferences, requestBuilder);
            PlaybackRequest playableMedia = new PlaybackRequest(episode);

            playbackLauncher.playProgramme(playableMedia);
        } else {
            Log.e(LOG_TAG, "playEpisode: No activity to launch cast playback via");
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
