package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.c_2;
import com.google.android.gms.cast.framework.p;
import com.google.android.gms.cast.framework.r;
import com.google.android.gms.cast.framework.media.e_2;

/**
 * Bridges session and media client events to CastMediaManager, and reports session errors to
 * CastCallbacks.
 */
class CastSessionListener implements
        e_2.b_2,
        e_2.e_3,
        r<p> {

    private final CastMediaManager mediaManager;
    private CastCallbacks errorCallbacks;
    private final ControllerHolder castContextProvider;

    CastSessionListener(CastMediaManager mediaManager, CastCallbacks callback, ControllerHolder castContextProvider) {
        this.mediaManager = mediaManager;
        this.errorCallbacks = callback;
        this.castContextProvider = castContextProvider;
    }

    /**
     * The session is looked up through the holder rather than taken from the callback. Without a
     * session or client this does nothing.
     */
    private void attachListeners() {
        final c_2 castSession = castContextProvider.getController().getCastSession();
        if (castSession == null) return;

        final e_2 mediaClient = castSession.p();
        if (mediaClient != null) {
            mediaClient.b(this);
            // Attach and detach must stay paired. Attach runs on start and resume, detach on
            // ending and suspend, so the listeners are never added twice to one client.
            mediaClient.c(this, 1000);
        }
    }

    private void detachListeners() {
        final c_2 castSession = castContextProvider.getController().getCastSession();
        if (castSession == null) return;

        final e_2 mediaClient = castSession.p();
        if (mediaClient != null) {
            mediaClient.H(this);
            mediaClient.I(this);
        }
    }

    @Override
    public void b() {
        mediaManager.onMediaStatusUpdated();
    }

    @Override
    public void d() {
        mediaManager.onPlayerStatusChanged();
    }

    @Override
    public void a() {
    }

    @Override
    public void f() {
    }

    @Override
    public void onProgressUpdated(long progress, long duration) {
        mediaManager.onPositionUpdated(progress);
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }


    @Override
    public void onSessionEnded(p castSession, int i) {
        // Code 0 is not reported. Any other code is mapped and sent together with its readable
        // name.
        if (i != 0) {
            errorCallbacks.onCastError(
                    CastError.mapCastCode(i),
                    CastStatusCodes.getStatusCodeString(i));
        }
    }

    @Override
    public void onSessionEnding(p castSession) {
        // The manager is told first, while the session still has its client, so it can report the
        // stopped item before the listeners are detached.
        mediaManager.onSessionStopped();
        detachListeners();
    }

    @Override
    public void onSessionResumeFailed(p castSession, int i) {
        if (i != 0) {
            errorCallbacks.onCastError(
                    CastError.mapCastCode(i),
                    CastStatusCodes.getStatusCodeString(i));
        }
    }

    @Override
    public void onSessionResumed(p castSession, boolean b) {
        attachListeners();
    }

    @Override
    public void onSessionResuming(p castSession, String s) {

    }

    @Override
    public void onSessionStartFailed(p castSession, int i) {
        if (i != 0) {
            errorCallbacks.onCastError(
                    CastError.mapCastCode(i),
                    CastStatusCodes.getStatusCodeString(i));
        }
    }

    @Override
    public void onSessionStarting(p castSession) {

    }

    @Override
    public void onSessionStarted(p castSession, String s) {
        // Readiness is signalled before the media listeners are attached.
        errorCallbacks.onCastReady();
        attachListeners();
    }

    @Override
    public void onSessionSuspended(p castSession, int i) {
        detachListeners();
    }
}
