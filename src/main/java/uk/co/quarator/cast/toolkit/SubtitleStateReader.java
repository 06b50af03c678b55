/*
 * Reads subtitle facts from the current Cast session's media: whether its tracks include a text
 * track, and whether the receiver's custom status data reports subtitles as enabled. Both answer
 * false when there is no session, no remote client, no data, or data that cannot be read.
 */
package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressWarnings("deprecation")
class SubtitleStateReader {

    private List<MediaTrack> getTracks(CastSession session) {

        // The empty default lets callers iterate without null checks when the client, media info
        // or track list is missing.
        List<MediaTrack> tracks = new ArrayList<>(0);

        RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();

        if(remoteMediaClient != null && remoteMediaClient.getMediaInfo() != null && remoteMediaClient.getMediaInfo().getMediaTracks() != null) {
            tracks = remoteMediaClient.getMediaInfo().getMediaTracks();
        }

        return tracks;
    }

    boolean hasSubtitleTracks(SessionProvider provider) {
        if(provider.getSession() == null) {
            return false;
        }

        List<MediaTrack> tracks = getTracks(provider.getSession());

        for(MediaTrack track : tracks) {
            if(track.getType() == MediaTrack.TYPE_TEXT)
                return true;
        }

        return false;
    }

    boolean areSubtitlesEnabled(SessionProvider provider) {

        if(provider.getSession() == null) {
            return false;
        }

        try {
            RemoteMediaClient remoteMediaClient = provider.getSession().getRemoteMediaClient();
            MediaStatus mediaStatus = remoteMediaClient != null ? remoteMediaClient.getMediaStatus() : null;

            if (mediaStatus != null && mediaStatus.getCustomData() != null) {
                // getBoolean throws JSONException when the key is missing or not readable as a
                // boolean; that case falls through to false.
                return mediaStatus.getCustomData().getBoolean("subtitlesEnabled");
            }
        } catch (JSONException ignored) {
        }

        return false;
    }
}
