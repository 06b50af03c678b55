/*
 * Holds what the player states act on and carries a play request through them. newPlayRequest
 * stores the start position, settings and autoplay flag. playFromConnection then stores the
 * resolved connection and asks the state machine to prepare at that stored position. createDecoder
 * builds a decoder and loads the stored connection into it, and CDNfailedOver swaps the connection
 * and resumes at a given position. error, stop and seekTo are passed straight to the state
 * machine.
 */
package uk.co.quarator.smpan;

import app.errors.EventBus;
import uk.co.quarator.smpan.config.PlaybackConfig;
import uk.co.quarator.smpan.livetolerance.HideDelay;
import uk.co.quarator.smpan.livetolerance.PeriodicExecutor;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;
import uk.co.quarator.smpan.playercontroller.media.MediaProgressFactory;
import uk.co.quarator.smpan.playerevents.MediaProgressEvent;
import uk.co.quarator.smpan.playrequest.errors.SmpError;

/**
 * What the player states act on: the state machine, the decoder of the resolved connection, the
 * schedules and the settings of the current play request.
 */
public class PlayerController {

    /**
     * Exposed both as this public field and through getFSM.
     */
    public final PlayerStateMachine FSM;
    private final EventBus eventBus;
    private final DecoderManager decoderManager;
    private final CanManagePlayer canManagePlayer;
    private final PeriodicExecutor periodicExecutor;
    private final HideDelay updateInterval;
    private final HideDelay pauseTimeout;

    /**
     * These defaults hold until they are replaced. The configuration changes only when
     * newPlayRequest gets a non-null one. The media kind changes only through playFromConnection
     * or CDNfailedOver.
     */
    private PlaybackConfig configuration = new PlaybackConfig(false);
    private MediaMetadata.MediaKind mediaType = MediaMetadata.MediaKind.ON_DEMAND;
    /**
     * Stays UNKNOWN until newPlayRequest runs; playFromConnection passes whatever is stored here,
     * so a request must be set first to start anywhere but UNKNOWN.
     */
    private MediaPosition startPosition = MediaPosition.UNKNOWN;
    /**
     * Null until the first playFromConnection or CDNfailedOver; until then createDecoder creates a
     * decoder but loads nothing into it.
     */
    private ContentSupplier resolvedContentConnection;
    private boolean autoplay;

    public PlayerController(PlayerStateMachine fsm, EventBus eventBus, DecoderManager decoderManager,
                            CanManagePlayer canManagePlayer, PeriodicExecutor periodicExecutor,
                            HideDelay updateInterval, HideDelay pauseTimeout) {
        this.FSM = fsm;
        this.eventBus = eventBus;
        this.decoderManager = decoderManager;
        this.canManagePlayer = canManagePlayer;
        this.periodicExecutor = periodicExecutor;
        this.updateInterval = updateInterval;
        this.pauseTimeout = pauseTimeout;
    }

    public PlayerStateMachine getFSM() {
        return FSM;
    }

    public MediaPlayer3 decoder() {
        return decoderManager.decoder();
    }

    /**
     * A new decoder, loaded with the resolved connection.
     */
    public void createDecoder() {
        // The manager may still yield no decoder, which is why the result is null-checked before
        // loading.
        decoderManager.createDecoder();
        MediaPlayer3 decoder = decoder();
        if (decoder != null && resolvedContentConnection != null) {
            // The connection's source is cast to ContentUrl, so a source of any other type throws
            // ClassCastException here.
            decoder.load((ContentUrl) resolvedContentConnection.source);
        }
    }

    public void releaseDecoder() {
        decoderManager.releaseDecoder();
    }

    public CanManagePlayer getCanManagePlayer() {
        return canManagePlayer;
    }

    /**
     * The decoder's progress; zero while there is no decoder.
     */
    public MediaProgress getMediaProgress() {
        MediaPlayer3 decoder = decoder();
        DecoderFormat format = decoder != null ? decoder.getPlaybackState() : null;
        // With no decoder, or a decoder that reports no playback state, the result is
        // MediaProgress.zero().
        return format != null ? MediaProgressFactory.create(format) : MediaProgress.zero();
    }

    /**
     * Null announces nothing.
     */
    public void announceMediaProgress(MediaProgress mediaProgress) {
        if (mediaProgress != null) {
            eventBus.post(new MediaProgressEvent(mediaProgress));
        }
    }

    public MediaMetadata.MediaKind getMediaType() {
        return mediaType;
    }

    public HideDelay getPauseTimeout() {
        return pauseTimeout;
    }

    public PeriodicExecutor getPeriodicExecutor() {
        return periodicExecutor;
    }

    public HideDelay getUpdateInterval() {
        return updateInterval;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public PlaybackConfig getConfiguration() {
        return configuration;
    }

    public ContentSupplier getResolvedContentConnection() {
        return resolvedContentConnection;
    }

    /**
     * Settings of a new play request: where it starts, how it plays, and whether it starts by
     * itself.
     */
    public void newPlayRequest(MediaPosition startPosition, PlaybackConfig configuration, boolean autoplay) {
        this.startPosition = startPosition;
        // A null configuration keeps the previous one rather than restoring the default, while the
        // start position and autoplay flag are always replaced.
        if (configuration != null) {
            this.configuration = configuration;
        }
        this.autoplay = autoplay;
    }

    public void error(SmpError smpError) {
        FSM.onError(smpError);
    }

    public void stop() {
        FSM.stop();
    }

    public void seekTo(MediaPosition position) {
        FSM.seekTo(position);
    }

    /**
     * The media resolved: playback is prepared from the connection at the requested position.
     */
    public void playFromConnection(ContentSupplier connection, MediaMetadata.MediaKind mediaType) {
        // Both fields are set before the state machine is told, so anything it runs in response,
        // such as createDecoder, reads the new connection and kind.
        this.resolvedContentConnection = connection;
        this.mediaType = mediaType;
        FSM.prepareToPlayNewContentAtPosition(startPosition);
    }

    /**
     * The connection failed: playback goes on from the next one at the given position.
     */
    public void CDNfailedOver(ContentSupplier connection, MediaPosition position, MediaMetadata.MediaKind mediaType) {
        // Failover resumes at the given position, not the stored startPosition, which is left
        // unchanged for later requests.
        this.resolvedContentConnection = connection;
        this.mediaType = mediaType;
        FSM.failoverTo(position);
    }
}
