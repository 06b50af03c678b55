/*
 * Starts casting a programme by building a cast media item from the request and loading it on the
 * cast controller. It loads either from position 0 or from a resume position resolved
 * asynchronously. VOD and WEBCAST requests keep their own title and subtitle, while every other
 * broadcast type shows a station name and the fixed subtitle "LIVE".
 */
package uk.co.quarator.iplayer.playback;

import android.app.Activity;

import java.util.List;

import app.brand.theme.BrandLookup;
import app.brand.theme.StationNames;
import app.tracking.model.IblConfig;
import app.playback.PlaybackObserverProvider;
import app.playback.PositionCallback;
import app.stats.time.TimeInterval;
import uk.co.quarator.cast.toolkit.CastController;
import uk.co.quarator.cast.toolkit.MediaItem;
import uk.co.quarator.iplayer.common.domain.BroadCastType;
import uk.co.quarator.iplayer.playback.cast.PlaybackImageUrls;

public class PlaybackLauncher {

    private final Activity activity;
    private final CastController castManager;
    private final PlaybackObserverProvider resumePointRepository;
    private final IblConfig mediaContext;

    public PlaybackLauncher(final CastController castManager,
                            final Activity activity,
                            final PlaybackObserverProvider resumePointRepository,
                            final IblConfig mediaContext) {
        this.castManager = castManager;
        this.activity = activity;
        this.resumePointRepository = resumePointRepository;
        this.mediaContext = mediaContext;
    }

    private MediaItem createCastMedia(PlaybackRequest request) {
        // The image URLs are computed once and shared by both branches.
        List<String> imagesUrls = PlaybackImageUrls.imageUrlsFor(activity,
                mediaContext, request);
        if (request.broadcastType.equals(BroadCastType.VOD)
                || request.broadcastType.equals(BroadCastType.WEBCAST)) {
            // The boolean is true only for VOD, so WEBCAST items pass false.
            return new MediaItem(request.mediaTitle, request.programmeId, request.title,
                    request.subtitle, request.broadcastType == BroadCastType.VOD,
                    imagesUrls, request.durationSeconds);
        } else {

            // The brand lookup maps the media title back to a key, and that key picks the station
            // name used as the item's title.
            BrandLookup brandId = new BrandLookup();
            String callSign = brandId.findKeyFor(request.mediaTitle);
            String stationName = StationNames.getStationName(callSign);
            // VOD never reaches this branch, so the boolean passed here is always false.
            return new MediaItem(request.mediaTitle, request.programmeId, stationName, "LIVE", request.broadcastType == BroadCastType.VOD, imagesUrls, request.durationSeconds);
        }
    }

    private void startPlayback(final PlaybackRequest request) {
        final MediaItem media = createCastMedia(request);
        // When request.available is true, the media loads at position 0 straight away. Otherwise
        // loading waits until the resume position callback fires, and never happens if the
        // callback does not fire.
        if (request.available) {
            castManager.loadMedia(media, activity, 0);
        } else {
            // Start casting from the stored resume point once it is known
            resumePointRepository.getObserver()
                    .resolveResumePosition(request.programmeId, TimeInterval.ofSeconds(request.durationSeconds),
                            new PositionCallback() {
                                @Override
                                public void onPositionResolved(long position) {
                                    castManager.loadMedia(media, activity, position);
                                }
                            }
                    );
        }
    }

    public void playProgramme(PlaybackRequest request) {
        startPlayback(request);
    }

}
