/*
 * Builds a media session with a fixed tag and no media-button receiver, ready for
 * MediaSessionManager to configure.
 */
package uk.co.quarator.iplayer.player_media_controls

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

private const val mediaSessionTag = "iPlayerMediaSession"

internal fun createMediaSession(context: Context): MediaSessionCompat {
    return MediaSessionCompat(context, mediaSessionTag).apply {
        setMediaButtonReceiver(null)
    }
}
