/*
 * Adapts the current CastSession's RemoteMediaClient to the CastController interface. It keeps the
 * last chosen media item locally and routes state and progress listeners to a shared
 * CastMediaManager. loadMedia records the item, notifies the manager and, if a remote client
 * exists, sends the item to it at the given position. While a session is still connecting, a
 * one-shot session listener repeats loadMedia once the session has started. A per-load client
 * listener opens the expanded controls screen when the receiver reports the loaded item as
 * current. getMedia falls back to the receiver's current queue item when nothing was set locally.
 */
package uk.co.quarator.cast.toolkit;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Wraps around the CastSession, providing an adaptation of the RemoteMediaClient.
 *
 */
@SuppressWarnings({"WeakerAccess", "deprecation"})
class RemoteMediaController implements CastController {

    private MediaItem media;
    private SessionManager sessionManager;
    private final CastMediaManager stateHolder;
    // Listener attached by the last loadMedia. It is kept so it can be removed before a new
    // one is attached, which leaves at most one attached per controller.
    private RemoteMediaClient.Listener remoteListener;

    RemoteMediaController(SessionManager sessionManager, CastMediaManager stateHolder) {
        this.sessionManager = sessionManager;
        this.stateHolder = stateHolder;
    }

    @Override
    public void removeListener(PlaybackStateListener listener) {
        stateHolder.removeStateListener(listener);
    }

    @Override
    public void loadMedia(final MediaItem mediaInfo, final Activity act, final long playPosition) {
        // Stored first, so getMedia returns this item even when no session exists and nothing is
        // sent.
        media = mediaInfo;
        // A connecting session is not used for loading yet; SessionListener calls loadMedia again
        // when the session starts. Each call made while connecting registers its own listener.
        if (isSessionActive()) {
            sessionManager.addSessionManagerListener(new SessionListener(mediaInfo, act, playPosition));
        }
        // Listeners hear of the new item whether or not it reaches the receiver.
        stateHolder.notifyItemChanged(mediaInfo);

        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if(remoteMediaClient != null) {
            if (remoteListener != null) {
                remoteMediaClient.removeListener(remoteListener);
            }
            remoteListener = new ExpandedControlsLauncher(act, remoteMediaClient, mediaInfo);
            remoteMediaClient.addListener(remoteListener);
            // The true argument starts playback automatically, and playPosition is the start
            // offset in milliseconds passed to the Cast load call.
            remoteMediaClient.load(MediaInfoMapper.toMediaInfo(mediaInfo), true, playPosition);
        }
    }

    private RemoteMediaClient getRemoteMediaClient() {
        CastSession session = getSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    @Override
    public CastSession getSession() {
        // Null when no session manager was supplied or no Cast session is current; the other
        // methods treat null as not connected.
        if (sessionManager == null) return null;
        CastSession session = sessionManager.getCurrentCastSession();
        if (session == null) return null;
        return session;
    }

    @Override
    public MediaItem getMedia() {
        // Filled lazily from the receiver. If it is still null, the next call queries the receiver
        // again, and setMedia(null) brings this lookup back.
        if (media == null) {
            media = loadCurrentMedia();
        }

        return media;
    }

    private MediaItem loadCurrentMedia() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        MediaQueueItem queueItem = remoteMediaClient == null ? null : remoteMediaClient.getCurrentItem();
        return queueItem == null ? null : MediaInfoMapper.fromMediaInfo(queueItem.getMedia());
    }

    @Override
    public void setMedia(MediaItem media) {
        this.media = media;
    }

    @Override
    public void addListener(PlaybackStateListener listener) {
        stateHolder.addStateListener(listener);
    }

    @Override
    public void setStateListener(MediaPositionListener listener) {
        stateHolder.addProgressListener(listener);
    }

    @Override
    public boolean isConnected() {
        Session session = getSession();
        return session != null && session.isConnected();
    }

    // True only while the session is connecting, not once it is connected; loadMedia uses this to
    // decide whether to wait.
    public boolean isSessionActive() {
        Session session = getSession();
        return session != null && session.isConnecting();
    }

    /**
     * Monitors the setup of session and upon session is started send the video to the
     * cast device.
     */
    private class SessionListener implements SessionManagerListener<Session> {

        private final MediaItem mediaInfo;
        private final Activity act;
        private final long playPosition;

        public SessionListener(MediaItem mediaInfo, Activity act, long playPosition) {
            this.mediaInfo = mediaInfo;
            this.act = act;
            this.playPosition = playPosition;
        }

        @Override
        public void onSessionStarting(Session session) {

        }

        @Override
        public void onSessionStarted(Session session, String s) {
            // Removed before reloading, so this listener handles only one session start.
            sessionManager.removeSessionManagerListener(this);
            loadMedia(mediaInfo, act, playPosition);
        }

        @Override
        public void onSessionStartFailed(Session session, int i) {
            // A failed start resets playback state for listeners and drops this one-shot listener.
            stateHolder.notifyStateReset();
            sessionManager.removeSessionManagerListener(this);
        }

        @Override
        public void onSessionEnding(Session session) {
            // Ending only resets state; the listener is removed later in onSessionEnded.
            stateHolder.notifyStateReset();
        }

        @Override
        public void onSessionEnded(Session session, int i) {
            sessionManager.removeSessionManagerListener(this);
        }

        @Override
        public void onSessionResuming(Session session, String s) {

        }

        @Override
        public void onSessionResumed(Session session, boolean b) {

        }

        @Override
        public void onSessionResumeFailed(Session session, int i) {

        }

        @Override
        public void onSessionSuspended(Session session, int i) {

        }
    }

    /**
     * Starts an ExpandedControlActivity Remotely.
     */
    private static class ExpandedControlsLauncher implements RemoteMediaClient.Listener {

        private final Activity act;
        private RemoteMediaClient remoteMediaClient;
        private final MediaItem mediaInfo;

        ExpandedControlsLauncher(Activity act, RemoteMediaClient remoteMediaClient,
                                 MediaItem mediaInfo) {
            this.act = act;
            this.remoteMediaClient = remoteMediaClient;
            this.mediaInfo = mediaInfo;
        }

        @Override
        public void onStatusUpdated() {
            // Player state 1 is the Cast idle state; nothing is launched while the player is idle.
            if (remoteMediaClient.getPlayerState() != 1) {
                MediaQueueItem queueItem = remoteMediaClient.getCurrentItem();

                // Matches the receiver's current content id against the loaded item, so status for
                // another item does not open the screen.
                if (queueItem != null &&
                        queueItem.getMedia().getContentId().equals(mediaInfo.getContentIdValue())) {
                    Intent intent = new Intent(act, ExpandedControlsActivity.class);
                    // SINGLE_TOP reuses the expanded controls activity if it is already on top
                    // instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    act.startActivity(intent);
                    // Removed after launching, so the screen opens once per load.
                    remoteMediaClient.removeListener(this);
                }
            }
        }

        @Override
        public void onMetadataUpdated() {
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        @Override
        public void onQueueStatusUpdated() {
        }

        @Override
        public void onSendingRemoteMediaRequest() {
        }

        @Override
        public void onAdBreakStatusUpdated() {
        }
    }
}
