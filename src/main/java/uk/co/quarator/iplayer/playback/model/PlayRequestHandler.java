/*
 * Starts playback of a catalogue episode and then reports it for tracking. play looks the episode
 * up by id, takes its preferred version's title as the product type and maps that title to a
 * content type. It then starts playback with the observer and referrer. Finally, it sends the
 * title, subtitle, content type, download status and product type to the event listener.
 */
package uk.co.quarator.iplayer.playback.model;

import uk.co.quarator.iplayer.common.episode.Referrer;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.downloads.DownloadLookup;
import uk.co.quarator.iplayer.playback.PlaybackContentType;
import uk.co.quarator.iplayer.playback.PlaybackStarter;
import uk.co.quarator.iplayer.playback.telemetry2.PlaybackEventListener;
import app.downloads.events.MetadataStore;

public class PlayRequestHandler {

    private final MetadataStore catalogue;
    private final PlaybackStarter playback;
    private final PlaybackEventListener analytics;
    private final DownloadLookup downloads;

    public PlayRequestHandler(MetadataStore catalogue, PlaybackStarter playback, PlaybackEventListener analytics, DownloadLookup downloads) {
        this.catalogue = catalogue;
        this.playback = playback;
        this.analytics = analytics;
        this.downloads = downloads;
    }

    private PlaybackContentType contentTypeOf(Programme e) {
        // A title of "simulcast" maps to SIMULCAST and "webcast" to WEBCAST, and any other title
        // falls through to VOD. Matching is exact and case-sensitive, and a null title throws
        // NullPointerException from the string switch.
        switch (e.getPreferredVersion().getTitle()) {
            case "simulcast":
                return PlaybackContentType.SIMULCAST;
            case "webcast":
                return PlaybackContentType.WEBCAST;
        }
        return PlaybackContentType.VOD;
    }

    private void reportPlay(String episodeId, Programme e, String productType, PlaybackContentType playbackContentType, boolean isDownloaded) {
        analytics.onPlaybackTracked(
                episodeId,
                e.getTitle(),
                e.getSubtitle(),
                playbackContentType,
                isDownloaded,
                productType
        );
    }

    public void play(PlaybackObserver observer, String episodeId, Referrer refs) {
        // The episode must exist in the catalogue, because the next line dereferences the result.
        Programme e = catalogue.get(episodeId);
        String productType = e.getPreferredVersion().getTitle();
        PlaybackContentType playbackContentType = contentTypeOf(e);

        playback.start(e, observer, refs);
        reportPlay(episodeId, e, productType, playbackContentType, downloads.isDownloaded(episodeId));
    }
}
