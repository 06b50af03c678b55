/*
 * Supplies playback position, duration, view size and player metadata for stream tracking,
 * switching its source between the local VideoView and a Cast session. The session-listener
 * callbacks set and clear isCasting. While casting, position and duration come from the last
 * values pushed by the RemoteMediaClient progress listener; otherwise they are read from the
 * VideoView and converted to seconds. The VideoView is held weakly, so each read falls back to 0
 * once the view is gone. The constructor registers for session events and, if a session is already
 * connected, starts casting at once.
 */
package de.ixravan.mobile;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.widget.VideoView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ChromeCastVideoViewAdapter implements StreamAdapter, SessionManagerListener<CastSession>, RemoteMediaClient.ProgressListener {

    /**
     * Held weakly so the adapter does not keep the view alive; every reader must handle get()
     * returning null, and then reports 0.
     */
    private WeakReference<VideoView> videoViewWeakReference;
    /**
     * Selects the source for getPosition and getDuration; it is set on connect, start or resume
     * and cleared on end or suspend.
     */
    private boolean isCasting = false;
    /**
     * Last remote values in whole seconds, written by onProgressUpdated; they keep their old
     * values after casting stops but are not read then.
     */
    private int remotePosition = 0;
    private int remoteDuration = 0;
    private CastSession castSession;

    /**
     * This adapter is used when casting videos to a ChromeCast device.
     */
    public ChromeCastVideoViewAdapter(VideoView videoView, CastContext castContext) {
        Objects.requireNonNull(videoView, "videoView may not be null");
        Objects.requireNonNull(castContext, "castContext may not be null");

        videoViewWeakReference = new WeakReference<>(videoView);
        castSession = castContext.getSessionManager().getCurrentCastSession();

        // Registering before the connected check means later session events arrive even when no
        // session exists yet.
        castContext.getSessionManager().addSessionManagerListener((SessionManagerListener<CastSession>) this, CastSession.class);

        // A session already connected before construction raises no start event, so it is handled
        // here directly.
        if (castSession != null && castSession.isConnected()) {
            //Session Connected
            onChromecastConnected(castSession);
        }
    }

    /**
     * Marks the adapter as casting and starts tracking the progress of the remote playback.
     *
     * @param castSession as the CastSession for which the event occurred.
     */
    private void onChromecastConnected(CastSession castSession) {
        Log.d("VideoViewAdapter", "Chromecast device connected");
        isCasting = true;
        this.castSession = castSession;
        // From here on, remote progress arrives through onProgressUpdated.
        castSession.getRemoteMediaClient().addProgressListener(this, 0L);
    }

    @Override
    public int getDuration() {
        if (isCasting) {
            return remoteDuration;
        }
        VideoView videoView = videoViewWeakReference.get();
        if (videoView != null) {
            // VideoView reports milliseconds; rounding gives the nearest second, e.g. 61500 ms
            // becomes 62, whereas the remote path truncates the same value to 61.
            return (int) Math.round(videoView.getDuration() / 1000.0);
        }
        return 0;
    }

    @Override
    public int getHeight() {
        VideoView videoView = videoViewWeakReference.get();
        if (videoView != null) {
            return videoView.getHeight();
        }
        return 0;
    }

    @Override
    public Meta getMeta() {
        // A new Meta is built on each call; its screen getters query the window manager through
        // the view's context each time and return 0 once the view is gone.
        return new Meta() {
            @Override
            public String getPlayerName() {
                return VideoView.class.getName();
            }

            @Override
            public String getPlayerVersion() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public int getScreenHeight() {
                VideoView videoView = videoViewWeakReference.get();
                if (videoView != null) {
                    return ((WindowManager) videoViewWeakReference.get().getContext()
                            .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                } else {
                    return 0;
                }
            }

            @Override
            public int getScreenWidth() {
                VideoView videoView = videoViewWeakReference.get();
                if (videoView != null) {
                    return ((WindowManager) videoViewWeakReference.get().getContext()
                            .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                } else {
                    return 0;
                }
            }
        };
    }

    @Override
    public int getPosition() {
        if (isCasting) {
            return remotePosition;
        }
        VideoView videoView = videoViewWeakReference.get();
        if (videoView != null) {
            // Rounded the same way as getDuration, e.g. 4499 ms gives 4.
            return (int) Math.round(videoView.getCurrentPosition() / 1000.0);
        }
        return 0;
    }

    @Override
    public int getWidth() {
        VideoView videoView = videoViewWeakReference.get();
        if (videoView != null) {
            return videoView.getWidth();
        }
        return 0;
    }

    @Override
    public boolean isCasting() {
        return isCasting;
    }

    /**
     * When the progress of the video change, we save the progress and duration of the event.
     *
     * @param progressMs progress of the video in ms.
     * @param durationMs total duration of the video in ms.
     */
    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
        // Values arrive in milliseconds and are stored as whole seconds with the fraction dropped,
        // e.g. 61500 ms becomes 61.
        remotePosition = (int) progressMs / 1000;
        remoteDuration = (int) durationMs / 1000;
    }


    //Below is the implementation for the SESSION MANAGER LISTENER methods
    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        // Ending the session sends position and duration reads back to the local VideoView.
        this.castSession = castSession;
        isCasting = false;
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
        this.castSession = castSession;
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
        this.castSession = castSession;

    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        // Resume and start share the connect path, which sets casting and attaches the progress
        // listener to the session's media client.
        onChromecastConnected(castSession);
    }

    @Override
    public void onSessionResuming(CastSession castSession, String s) {
        this.castSession = castSession;
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
        this.castSession = castSession;
    }

    @Override
    public void onSessionStarted(CastSession castSession, String s) {
        onChromecastConnected(castSession);
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
        this.castSession = castSession;
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int i) {
        // A suspension is treated like a disconnect, so reads go back to the local view until
        // onSessionResumed or onSessionStarted.
        Log.d("VideoViewAdapter", "Chromecast device disconnected");
        this.castSession = castSession;
        isCasting = false;
    }

}
