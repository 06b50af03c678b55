package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Interface to provide a cast session.
 */
@SuppressWarnings("deprecation")
interface SessionProvider {
    /**
     * Implementations here return null when there is no current session.
     */
    CastSession getSession();
}
