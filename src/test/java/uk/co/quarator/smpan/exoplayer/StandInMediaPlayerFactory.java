/*
 * Supplies MediaPlayer2 objects for tests: createPlayer builds a StandInPlayer and records it in
 * last. A player's load fetches the URI on the calling thread, then posts onReady or onError to
 * its listeners through a main-looper handler, so a test sees the result only after idling that
 * looper. The position is basePosition plus the uptime elapsed since playingSince, and play, pause
 * and seekTo keep these two fields in step.
 */
package uk.co.quarator.smpan.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.smpan.useragent.UserAgentStringBuilder;

/**
 * Stands in for ExoPlayer's decoding, which Robolectric can't do (it has no media codecs): each
 * player fetches the media URI it is given, reports ready (or an error when the fetch fails) on the
 * main looper, and moves its position with the clock while playing. The last player made is kept
 * so a test can fail its playback.
 */
public class StandInMediaPlayerFactory extends MediaPlayerFactory {

    public static final long DURATION_MS = 60_000L;

    /**
     * Each createPlayer call overwrites this, so only the newest player is reachable.
     */
    public StandInPlayer last;

    @Override
    public MediaPlayer2 createPlayer(Context context) {
        last = new StandInPlayer();
        return last;
    }

    public static class StandInPlayer implements MediaPlayer2 {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<PlayerListener> listeners = new ArrayList<>();
        private long basePosition;
        /**
         * Uptime in ms when playback last started, or -1 while paused; only a non-negative value
         * adds elapsed time to the position.
         */
        private long playingSince = -1;
        public String loadedUri;
        public String subtitleUri;
        public Surface surface;
        public ViewGroup subtitleView;

        public void failPlayback() {
            report(PlayerListener::onError);
        }

        /** Raises a decoder event (buffering, ready, ended...) as the library would. */
        public void report(java.util.function.Consumer<PlayerListener> event) {
            // Iterates over a copy, so a listener that adds listeners or calls release during the
            // event does not disturb the loop.
            for (PlayerListener listener : new ArrayList<>(listeners)) event.accept(listener);
        }

        private void load(String uri) {
            loadedUri = uri;
            boolean ok;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                // A status other than 200, or an IOException, counts as failure; the body or error
                // stream is opened and closed unread.
                ok = connection.getResponseCode() == 200;
                try (InputStream ignored = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    // read and closed
                }
            } catch (IOException e) {
                ok = false;
            }
            final boolean ready = ok;
            // Posting delivers the result on the main looper after load has returned, never inside
            // it.
            handler.post(() -> {
                for (PlayerListener listener : new ArrayList<>(listeners)) {
                    if (ready) listener.onReady(); else listener.onError();
                }
            });
        }

        @Override public void setVideoSurface(Surface surface) { this.surface = surface; }
        @Override public void attachSubtitleView(ViewGroup viewGroup) { subtitleView = viewGroup; }
        @Override public void setVolume(float volume) {}
        @Override public long getDuration() { return DURATION_MS; }

        @Override
        public long getCurrentPosition() {
            // Example: paused at 5000, play at uptime 10000, queried at 12500 gives 7500; the
            // result is not capped at DURATION_MS.
            return playingSince < 0 ? basePosition : basePosition + SystemClock.uptimeMillis() - playingSince;
        }

        @Override public void prepare() {}
        @Override public void loadWithSubtitles(String mediaUri, String subtitleUri) { this.subtitleUri = subtitleUri; load(mediaUri); }
        @Override public void loadMedia(String uri) { load(uri); }
        @Override public void addEventListener(PlayerListener listener) { listeners.add(listener); }
        @Override public void setUserAgent(UserAgentStringBuilder userAgentStringBuilder) {}

        @Override
        public void pause() {
            basePosition = getCurrentPosition();
            playingSince = -1;
        }

        @Override
        public void play() {
            // The guard stops a second play from restarting the clock and losing the time already
            // played.
            if (playingSince < 0) playingSince = SystemClock.uptimeMillis();
        }

        @Override public void release() { listeners.clear(); }

        @Override
        public void seekTo(long positionMs) {
            basePosition = positionMs;
            // While playing, the clock restarts so that time played before the seek is not added
            // to the new position.
            if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
        }

        @Override public void stop() { pause(); }
    }
}
