package app.player.cast

import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.p

class CastSessionListener(private val castPlaybackEventObserver: PlayerEventListener) : SessionManagerListener<p> {
    override fun onSessionSuspended(session: p?, reason: Int) { }

    override fun onSessionResumeFailed(session: p?, error: Int) { }

    override fun onSessionEnding(session: p?) { }

    override fun onSessionResuming(session: p?, sessionId: String?) { }

    override fun onSessionStarting(session: p?) { }

    /**
     * Only a started session is forwarded to the observer. Suspension, resumption, failures and
     * endings are all ignored.
     */
    override fun onSessionStarted(session: p?, sessionId: String?) {
        castPlaybackEventObserver.onEvent(PlaybackEvent.SessionStarted)
    }

    override fun onSessionStartFailed(session: p?, error: Int) { }

    override fun onSessionResumed(session: p?, wasSuspended: Boolean) { }

    override fun onSessionEnded(session: p?, error: Int) { }
}
