/*
 * Adapts the Cast framework's session manager callbacks to the player's event listener. Only a
 * started session is forwarded, as PlaybackEvent.SessionStarted; every other callback, including
 * failures, suspensions, resumes and endings, is dropped.
 */
package app.player.cast

import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.Session

class CastSessionListener(private val castPlaybackEventObserver: PlayerEventListener) : SessionManagerListener<Session> {
    override fun onSessionSuspended(session: Session?, reason: Int) { }

    override fun onSessionResumeFailed(session: Session?, error: Int) { }

    override fun onSessionEnding(session: Session?) { }

    override fun onSessionResuming(session: Session?, sessionId: String?) { }

    override fun onSessionStarting(session: Session?) { }

    /**
     * The session and its id are not passed on, so the observer learns only that some session
     * started.
     */
    override fun onSessionStarted(session: Session?, sessionId: String?) {
        castPlaybackEventObserver.onEvent(PlaybackEvent.SessionStarted)
    }

    override fun onSessionStartFailed(session: Session?, error: Int) { }

    override fun onSessionResumed(session: Session?, wasSuspended: Boolean) { }

    override fun onSessionEnded(session: Session?, error: Int) { }
}
