/*
 * Collects the parts of a play request and turns them into a PlaybackSession2. Content identifier,
 * media kind, AV type and stats listener are fixed when the builder is created; the other values
 * start at defaults and can be replaced through chained with-methods that return this builder.
 * build() fills playback config and mode only while they are still null, then passes every field
 * positionally to the session constructor. Setters store their arguments as given, without null
 * checks or copies.
 */
package uk.co.quarator.smpan.playrequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import uk.co.quarator.smpan.avmonitoring.DefaultMediaId;
import uk.co.quarator.smpan.avmonitoring.DefaultSessionId;
import uk.co.quarator.smpan.avmonitoring.MediaId;
import uk.co.quarator.smpan.avmonitoring.PlayRequestMetadatum;
import uk.co.quarator.smpan.avmonitoring.SessionId;
import uk.co.quarator.smpan.config.PlaybackConfig;
import uk.co.quarator.smpan.media.model.Description;
import uk.co.quarator.smpan.media.model.EmptyMediaId;
import uk.co.quarator.smpan.media.model.EpisodePid;
import uk.co.quarator.smpan.media.model.HoldingImage;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.media.model.Position;
import uk.co.quarator.smpan.media.model.Subtitle;
import uk.co.quarator.smpan.media.model.Title;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.stats.av.AvStatsListener;
import uk.co.quarator.smpan.stats.av.StaticLabels;
import uk.co.quarator.smpan.ui.playoutwindow.PlaybackMode;

/**
 * Builds a {@link PlaybackSession2}; playback config and mode get defaults in {@link #build()} when unset.
 */
public final class PlaybackSessionBuilder {

    private uk.co.quarator.smpan.media.model.ContentIdentifier mediaContentIdentifier;
    private EpisodePid mediaSource;
    private MediaPosition playhead = MediaPosition.DEFAULT;
    private Position mediaTrack = Position.INVALID;
    private Title mediaItem;
    private Subtitle mediaWindow;
    private HoldingImage mediaSegment;
    private EmptyMediaId mediaSubtitle = EmptyMediaId.EMPTY;
    private final uk.co.quarator.smpan.media.model.MediaMetadata.MediaKind mediaDescriptor;
    private Description mediaStatus;
    private final MediaMetadata.MediaAvType avType;
    private boolean live;
    /**
     * Each builder creates its own DefaultSessionId and DefaultMediaId, and every session it
     * builds shares them unless withAvMonitor or withAvMonitorTimer replaces them.
     */
    private SessionId avMonitor = new DefaultSessionId();
    private MediaId avMonitorTimer = new DefaultMediaId();
    private List<PlayRequestMetadatum> monitoringObservers = Collections.emptyList();
    /**
     * No with-method replaces this StaticLabels, which is built from a new empty HashMap, so every
     * session from this builder receives this same instance.
     */
    private uk.co.quarator.smpan.stats.av.StaticLabels avStatsReporter = StaticLabels.create(new HashMap<>());
    private uk.co.quarator.smpan.stats.av.AvStatsListener avStatsListener;

    private uk.co.quarator.smpan.ui.playoutwindow.PlaybackMode playbackMode;

    private PlaybackConfig playbackConfig;

    PlaybackSessionBuilder(final uk.co.quarator.smpan.media.model.ContentIdentifier mediaContentIdentifier, final uk.co.quarator.smpan.media.model.MediaMetadata.MediaKind mediaDescriptor,
            final MediaMetadata.MediaAvType avType, final AvStatsListener avStatsListener) {
        this.mediaContentIdentifier = mediaContentIdentifier;
        // The source starts as an EpisodePid rather than null, so a built session has a non-null
        // source unless withMediaSource(null) was called.
        this.mediaSource = new EpisodePid("");
        this.mediaDescriptor = mediaDescriptor;
        this.avType = avType;
        this.avStatsListener = avStatsListener;
    }

    public final PlaybackSession2 build() {
        // The defaults are written back into the builder's fields, so a second build call reuses
        // the same PlaybackConfig instance and the mode chosen the first time.
        if (playbackConfig == null) {
            playbackConfig = new PlaybackConfig(false);
        }

        if (playbackMode == null) {
            playbackMode = PlaybackMode.PLAYBACK_MODE_CENTER_FIT;
        }

        // Argument order must match the session constructor's parameter list; the observers list
        // and collaborators pass by reference, so sessions from one builder share them.
        final PlaybackSession2 playbackSession = new PlaybackSession2(mediaContentIdentifier, mediaSource, mediaItem, mediaWindow, mediaStatus, mediaSegment, playhead, mediaTrack, mediaSubtitle, mediaDescriptor, playbackMode, playbackConfig, avType, live, avStatsReporter, avStatsListener, avMonitor, avMonitorTimer, monitoringObservers);

        return playbackSession;
    }

    /**
     * A null stored here makes the session's getMonitoringObservers throw when it copies the list.
     */
    public PlaybackSessionBuilder withMonitoringObservers(List<PlayRequestMetadatum> monitoringObservers) {
        this.monitoringObservers = monitoringObservers;
        return this;
    }

    public PlaybackSessionBuilder withAvMonitor(SessionId avMonitor) {
        this.avMonitor = avMonitor;
        return this;
    }

    public PlaybackSessionBuilder withAvMonitorTimer(MediaId avMonitorTimer) {
        this.avMonitorTimer = avMonitorTimer;
        return this;
    }

    public final PlaybackSessionBuilder withMediaStatus(final Description mediaStatus) {
        this.mediaStatus = mediaStatus;
        return this;
    }

    public PlaybackSessionBuilder withMediaSource(final EpisodePid mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public final PlaybackSessionBuilder withMediaWindow(final Subtitle mediaWindow) {
        this.mediaWindow = mediaWindow;
        return this;
    }

    public final PlaybackSessionBuilder withMediaItem(final Title mediaItem) {
        this.mediaItem = mediaItem;
        return this;
    }

    public final PlaybackSessionBuilder withMediaSegment(final HoldingImage mediaSegment) {
        this.mediaSegment = mediaSegment;
        return this;
    }

    /**
     * A null replaces MediaPosition.DEFAULT and stays, because build does not re-default the
     * playhead.
     */
    public final PlaybackSessionBuilder withPlayhead(final MediaPosition playhead) {
        this.playhead = playhead;
        return this;
    }

    /**
     * Passing null leaves build to supply new PlaybackConfig(false).
     */
    public PlaybackSessionBuilder withPlaybackConfig(final PlaybackConfig playbackConfig) {
        this.playbackConfig = playbackConfig;
        return this;
    }

    public PlaybackSessionBuilder withLive(boolean live) {
        this.live = live;
        return this;
    }
}
