/*
 * Static entry points, one for each AvStatsListener callback; each takes the target listener
 * first, followed by the parameters of the matching callback. dispatchSeek and
 * dispatchPlayheadMoved accept a raw Map where the listener declares Map<String, String>. The
 * class holds no state, so callers invoke the methods directly without creating an instance.
 */
package uk.co.quarator.smpan.stats.av;

import java.util.Map;

import uk.co.quarator.smpan.media.model.ContentIdentifier;
import uk.co.quarator.smpan.media.model.EpisodePid;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;

public final class AvStatsDispatcher {
    /**
     * Takes the same arguments as onMediaLoaded, including the StaticLabels a session carries from
     * its builder.
     */
    public static void dispatchMediaLoaded(AvStatsListener listener, String avIdentifier, String mediaXmlIdentifier, ContentIdentifier id, EpisodePid pid, MediaMetadata.MediaAvType avType, MediaMetadata.MediaKind kind, StaticLabels avStatsLabels) {
    }

    public static void dispatchPlayerReady(AvStatsListener listener, MediaProgress position) {
    }

    public static void dispatchSeek(AvStatsListener listener, MediaProgress from, Map labels) {
    }

    public static void dispatchPlaybackPaused(AvStatsListener listener, MediaProgress position) {
    }

    public static void dispatchPlaybackResumed(AvStatsListener listener, MediaProgress position) {
    }

    public static void dispatchBuffering(AvStatsListener listener, MediaProgress position) {
    }

    public static void dispatchPlaybackEnded(AvStatsListener listener, MediaProgress position) {
    }

    public static void dispatchPlayheadMoved(AvStatsListener listener, MediaPosition previousPosition, MediaPosition newPosition, Map labels) {
    }

    public static void dispatchError(AvStatsListener listener, MediaProgress position) {
    }
}
