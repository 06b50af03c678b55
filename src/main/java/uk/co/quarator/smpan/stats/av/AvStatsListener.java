/*
 * Callback contract for playback statistics, with one method per player event. Most callbacks take
 * a MediaProgress snapshot, onPlayheadMoved takes the old and new MediaPosition, and onSeek and
 * onPlayheadMoved also take string labels. Sessions carry an instance, and AvStatsDispatcher
 * mirrors each callback's parameters.
 */
package uk.co.quarator.smpan.stats.av;

import java.util.Map;

import uk.co.quarator.smpan.media.model.ContentIdentifier;
import uk.co.quarator.smpan.media.model.EpisodePid;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;

public interface AvStatsListener {

    void onPlayerReady(MediaProgress position);

    void onPlayheadMoved(MediaPosition previousPosition, MediaPosition newPosition, Map<String, String> labels);

    void onPlaybackPaused(MediaProgress position);

    void onPlaybackResumed(MediaProgress position);

    void onBuffering(MediaProgress position);

    void onSeek(MediaProgress position, Map<String, String> labels);

    void onPlaybackEnded(MediaProgress position);

    void onError(MediaProgress position);

    void onMediaLoaded(String avIdentifier, String mediaXmlIdentifier, ContentIdentifier contentIdentifier, EpisodePid source, MediaMetadata.MediaAvType type, MediaMetadata.MediaKind kind, StaticLabels avStatsLabels);

}
