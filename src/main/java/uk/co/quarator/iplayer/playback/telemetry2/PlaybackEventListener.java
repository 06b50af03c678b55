/*
 * Receives playback tracking events. PlayRequestHandler calls onPlaybackTracked right after
 * starting playback, passing the episode's id, title, subtitle, content type, download status and
 * product type.
 */
package uk.co.quarator.iplayer.playback.telemetry2;

import uk.co.quarator.iplayer.common.domain.BroadCastType;
import uk.co.quarator.iplayer.playback.PlaybackContentType;

public interface PlaybackEventListener {

    void onPlayStarted(String episodeUrn, String episodeTitle, String episodeSubtitle, String channel, BroadCastType broadCastType, String productType, String category);

    void onPlaybackTracked(String programmeId, String name, String masterBrand, PlaybackContentType contentType, boolean isDownloaded, String productType);
}
