/*
 * Builds a CastPlayableItem from a PlayableItem, a URL and a resume position. It copies the item's
 * episode id, title, subtitle and image URL, and derives a media-type flag and a duration in whole
 * seconds.
 */
package uk.co.quarator.iplayer.player.factories;

import uk.co.quarator.iplayer.player.MediaType;
import uk.co.quarator.iplayer.player.PlayableItem;

public final class PlaybackRequestFactory {
    public static final CastPlayableItem createRequest(PlayableItem playableItem, String url, long resumePositionInMillis) {
        return buildRequest(playableItem, url, resumePositionInMillis);
    }
    
    private static final CastPlayableItem buildRequest(PlayableItem it, String url, long resumePosition) {
        // The sixth argument is true only for VOD or DOWNLOAD. The duration is divided as a double
        // and then cast, which truncates toward zero, so 90500 ms gives 90.5 and then 90.
        return new CastPlayableItem(
            url,
            it.getEpisodeId(),
            it.getTitle(),
            it.getSubtitle(),
            it.getEpisodeImageUrl(),
            it.getMediaType() == MediaType.VOD || it.getMediaType() == MediaType.DOWNLOAD,
            (int) ((double) it.getDuration().getMillis() / 1000),
            resumePosition
        );
    }
}
