/*
 * Bridges Cast framework callbacks to CastMediaManager and CastCallbacks. When a session starts or
 * resumes, this object attaches as status and progress listener on the session's
 * RemoteMediaClient. It detaches when the session is ending or suspended. Media, queue and
 * progress events go to the manager. Non-zero codes from a session end, a failed start or a failed
 * resume go to onCastError with a mapped CastError and the SDK's code string.
 */
package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

class CastSessionListener implements
        RemoteMediaClient.Listener,
        RemoteMediaClient.ProgressListener,
        SessionManagerListener<Session> {

    private final CastMediaManager mediaManager;
    private CastCallbacks errorCallbacks;
    private final ControllerHolder castContextProvider;

    CastSessionListener(CastMediaManager mediaManager, CastCallbacks callback, ControllerHolder castContextProvider) {
        this.mediaManager = mediaManager;
        this.errorCallbacks = callback;
        this.castContextProvider = castContextProvider;
    }

    /**
     * Does nothing when there is no session or client. The session is read from the controller,
     * not from the callback argument.
     */
    private void attachListeners() {
        final CastSession castSession = castContextProvider.getController().getSession();
        if (castSession == null) return;

        final RemoteMediaClient mediaClient = castSession.getRemoteMediaClient();
        if (mediaClient != null) {
            mediaClient.addListener(this);
            // Progress is requested every 1000 milliseconds, which sets how often
            // onPositionUpdated runs.
            mediaClient.addProgressListener(this, 1000);
        }
    }

    /**
     * Reads the session at call time; if none is reported any more, nothing is removed.
     */
    private void detachListeners() {
        final CastSession castSession = castContextProvider.getController().getSession();
        if (castSession == null) return;

        final RemoteMediaClient mediaClient = castSession.getRemoteMediaClient();
        if (mediaClient != null) {
            mediaClient.removeListener(this);
            mediaClient.removeProgressListener(this);
        }
    }

    @Override
    public void onMetadataUpdated() {
        // Metadata changes go to onMediaStatusUpdated, while status and queue changes both go to
        // onPlayerStatusChanged.
        mediaManager.onMediaStatusUpdated();
    }

    @Override
    public void onQueueStatusUpdated() {
        mediaManager.onPlayerStatusChanged();
    }

    @Override
    public void onAdBreakStatusUpdated() {
    }

    @Override
    public void onStatusUpdated() {
        mediaManager.onPlayerStatusChanged();
    }

    @Override
    public void onProgressUpdated(long progress, long duration) {
        mediaManager.onPositionUpdated(progress);
    }

    @Override
    public void onPreloadStatusUpdated() {
    }

    @Override
    public void onSendingRemoteMediaRequest() {
    }


    @Override
    public void onSessionEnded(Session castSession, int i) {
        // Zero is treated as no error, so a normal end produces no callback.
        if (i != 0) {
            errorCallbacks.onCastError(
                    CastError.mapCastCode(i),
                    CastStatusCodes.getStatusCodeString(i));
        }
    }

    @Override
    public void onSessionEnding(Session castSession) {
        // The manager reports the stop before listeners are detached, while the client can still
        // be reached through the session.
        mediaManager.onSessionStopped();
        detachListeners();
    }

    @Override
    public void onSessionResumeFailed(Session castSession, int i) {
        if (i != 0) {
            errorCallbacks.onCastError(
                    CastError.mapCastCode(i),
                    CastStatusCodes.getStatusCodeString(i));
        }
    }

    @Override
    public void onSessionResumed(Session castSession, boolean b) {
        attachListeners();
    }

    @Override
    public void onSessionResuming(Session castSession, String s) {

    }

    @Override
    public void onSessionStartFailed(Session castSession, int i) {
        if (i != 0) {
            errorCallbacks.onCastError(
                    CastError.mapCastCode(i),
                    CastStatusCodes.getStatusCodeString(i));
        }
    }

    @Override
    public void onSessionStarting(Session castSession) {

    }

    @Override
    public void onSessionStarted(Session castSession, String s) {
        // onCastReady runs before listeners are attached, so it completes before any status
        // callback for this session can arrive.
        errorCallbacks.onCastReady();
        attachListeners();
    }

    /**
     * Suspension only detaches. onSessionStopped is not called, so the controller's media is kept,
     * and onSessionResumed attaches again.
     */
    @Override
    public void onSessionSuspended(Session castSession, int i) {
        detachListeners();
    }
}
