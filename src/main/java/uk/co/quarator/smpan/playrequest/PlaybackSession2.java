/*
 * Holds one play request's data: content identifier, media metadata pieces, starting playhead,
 * playback mode and config, live flag, and the stats and monitoring collaborators. The constructor
 * is package-private, so code outside this package obtains sessions through newBuilder and
 * PlaybackSessionBuilder, which fills defaults before constructing. No method here changes a field
 * after construction, even though most fields are not final, so a session keeps the values it was
 * built with. equals and hashCode read the same subset of fields, so equal sessions always produce
 * equal hash codes.
 */
package uk.co.quarator.smpan.playrequest;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.smpan.avmonitoring.MediaId;
import uk.co.quarator.smpan.avmonitoring.PlayRequestMetadatum;
import uk.co.quarator.smpan.avmonitoring.SessionId;
import uk.co.quarator.smpan.config.PlaybackConfig;
import uk.co.quarator.smpan.media.model.ContentIdentifier;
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

public final class PlaybackSession2 {

    private final ContentIdentifier mediaContentIdentifier;

    private EpisodePid mediaSource;

    private Title mediaItem;

    private Subtitle mediaWindow;

    private HoldingImage mediaSegment;

    /**
     * The constructor always overwrites this initializer, possibly with null; the builder passes
     * MediaPosition.DEFAULT unless withPlayhead supplied another value.
     */
    private MediaPosition playhead = MediaPosition.of(0L);

    private PlaybackMode playbackMode;

    private PlaybackConfig playbackConfig;

    private uk.co.quarator.smpan.stats.av.AvStatsListener avStatsListener;

    /**
     * Returned by both getDecoderName and getAvMonitor.
     */
    private final SessionId avMonitor;

    private final MediaId avMonitorTimer;

    /**
     * The same list reference the builder held; it is not copied on construction.
     */
    private List<PlayRequestMetadatum> monitoringObservers;

    private Position mediaTrack;

    private EmptyMediaId mediaSubtitle;

    private final MediaMetadata.MediaKind mediaDescriptor;

    private Description mediaStatus;

    private MediaMetadata.MediaAvType avType;

    private boolean live;

    private StaticLabels avStatsReporter;

    /**
     * Stores every argument as given, with no null checks or copies; the parameter mediaType ends
     * up in the field mediaDescriptor.
     */
    PlaybackSession2(final ContentIdentifier mediaContentIdentifier, final EpisodePid mediaSource, final Title mediaItem, final Subtitle mediaWindow, final Description mediaStatus, final HoldingImage mediaSegment, final MediaPosition playhead, final Position mediaTrack, final EmptyMediaId mediaSubtitle, final MediaMetadata.MediaKind mediaType, final PlaybackMode playbackMode, final PlaybackConfig playbackConfig, final MediaMetadata.MediaAvType avType, boolean live, StaticLabels avStatsReporter, AvStatsListener avStatsListener, SessionId avMonitor, MediaId avMonitorTimer, List<PlayRequestMetadatum> monitoringObservers) {
        this.mediaContentIdentifier = mediaContentIdentifier;
        this.mediaSource = mediaSource;
        this.mediaItem = mediaItem;
        this.mediaWindow = mediaWindow;
        this.mediaStatus = mediaStatus;
        this.mediaSegment = mediaSegment;
        this.playhead = playhead;
        this.mediaTrack = mediaTrack;
        this.mediaSubtitle = mediaSubtitle;
        this.mediaDescriptor = mediaType;
        this.playbackMode = playbackMode;
        this.playbackConfig = playbackConfig;
        this.avType = avType;
        this.live = live;
        this.avStatsReporter = avStatsReporter;
        this.avStatsListener = avStatsListener;
        this.avMonitor = avMonitor;
        this.avMonitorTimer = avMonitorTimer;
        this.monitoringObservers = monitoringObservers;
    }

    /**
     * The four arguments are the values the builder keeps final; everything else is optional and
     * defaulted by the builder.
     */
    public static PlaybackSessionBuilder newBuilder(final ContentIdentifier mediaContentIdentifier, final MediaMetadata.MediaKind mediaDescriptor, MediaMetadata.MediaAvType avType, AvStatsListener avStatsListener) {
        return new PlaybackSessionBuilder(mediaContentIdentifier, mediaDescriptor, avType, avStatsListener);
    }

    /**
     * Returns the same SessionId as the package-private getAvMonitor.
     */
    public SessionId getDecoderName() {
        return avMonitor;
    }

    public MediaId getDecoderVersion() {
        return avMonitorTimer;
    }

    /**
     * Returns the stored list itself, so changes through it reach this session and every holder of
     * that reference; with the builder's default, an immutable Collections.emptyList, any mutation
     * throws UnsupportedOperationException, while getMonitoringObservers hands out a modifiable
     * copy.
     */
    public List<PlayRequestMetadatum> getPlayRequestMetadata() {
        return monitoringObservers;
    }

    public StaticLabels getAvStatsReporter() {
        return avStatsReporter;
    }

    public AvStatsListener getAvStatsListener() {
        return avStatsListener;
    }

    public boolean isLive() {
        return live;
    }

    SessionId getAvMonitor() {
        return avMonitor;
    }

    /**
     * Compares content identifier, item, window, status, segment, playhead, subtitle, live flag
     * and source; playback mode, config, media kind, AV type, track and the stats and monitoring
     * collaborators do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        PlaybackSession2 that = (PlaybackSession2) o;

        // Each check below follows this pattern: two nulls count as equal, while a null on only
        // one side makes the sessions unequal.
        if (mediaContentIdentifier != null ? !mediaContentIdentifier.equals(that.mediaContentIdentifier) : that.mediaContentIdentifier != null)
            return false;
        if (mediaItem != null ? !mediaItem.equals(that.mediaItem) : that.mediaItem != null)
            return false;
        if (mediaWindow != null ? !mediaWindow.equals(that.mediaWindow) : that.mediaWindow != null)
            return false;
        if (mediaStatus != null ? !mediaStatus.equals(that.mediaStatus) : that.mediaStatus != null)          //NOPMD
            return false;
        if (mediaSegment != null ? !mediaSegment.equals(that.mediaSegment) : that.mediaSegment != null)
            return false;
        if (playhead != null ? !playhead.equals(that.playhead) : that.playhead != null)
            return false;
        if (mediaSubtitle != null ? !mediaSubtitle.equals(that.mediaSubtitle) : that.mediaSubtitle != null)
            return false;
        if (that.live != live) return false;

        return mediaSource != null ? mediaSource.equals(that.mediaSource) : that.mediaSource == null;
    }

    MediaId getAvMonitorTimer() {
        return avMonitorTimer;
    }

    public final Title getMediaItem() {
        return mediaItem;
    }

    public MediaMetadata.MediaAvType getAvType() {
        return avType;
    }

    /**
     * Folds the same fields equals compares with the usual 31 multiplier, with null contributing 0
     * and live contributing 1 or 0; with every object field null and live true, each step stays 0
     * until the last, giving 1. Any field added to equals must also be added here.
     */
    @Override
    public int hashCode() {
        int result = mediaContentIdentifier != null ? mediaContentIdentifier.hashCode() : 0;
        result = 31 * result + (mediaItem != null ? mediaItem.hashCode() : 0);
        result = 31 * result + (mediaWindow != null ? mediaWindow.hashCode() : 0);
        result = 31 * result + (mediaStatus != null ? mediaStatus.hashCode() : 0);
        result = 31 * result + (mediaSegment != null ? mediaSegment.hashCode() : 0);
        result = 31 * result + (playhead != null ? playhead.hashCode() : 0);
        result = 31 * result + (mediaSource != null ? mediaSource.hashCode() : 0);
        result = 31 * result + (mediaSubtitle != null ? mediaSubtitle.hashCode() : 0);
        result = 31 * result + (live ? 1 : 0);
        return result;
    }

    public final Description getMediaStatus() {
        return mediaStatus;
    }

    public EpisodePid getMediaSource() {
        return mediaSource;
    }

    public final MediaPosition getPlayhead() {
        return playhead;
    }

    public final HoldingImage getMediaSegment() {
        return mediaSegment;
    }

    public final ContentIdentifier getMediaContentIdentifier() {
        return mediaContentIdentifier;
    }

    public final Subtitle getMediaWindow() {
        return mediaWindow;
    }

    public MediaMetadata.MediaKind getMediaDescriptor() {
        return mediaDescriptor;
    }

    /**
     * Builds a fresh ArrayList, so callers may modify the result without affecting the session; if
     * the stored list is null, the ArrayList constructor throws NullPointerException.
     */
    List<PlayRequestMetadatum> getMonitoringObservers() {
        return new ArrayList<>(monitoringObservers);
    }

    public PlaybackMode getPlaybackMode() {
        return playbackMode;
    }

    public PlaybackConfig getPlaybackConfig() {
        return playbackConfig;
    }

    /**
     * Prints only the identifier and playhead, so sessions that differ in other fields print
     * alike.
     */
    @Override
    public final String toString() {
        return "mediaContentIdentifier=" + mediaContentIdentifier + ", mediaPlayhead=" + playhead;
    }
}
