/*
 * Lets callers observe a player through ten listener types, each with a matching add and remove
 * method. Four of those types (encoding, metadata, progress, subtitles status) are nested here,
 * and the other six are top-level interfaces. Listeners registered through these methods are
 * called back as the player changes state.
 */
package uk.co.quarator.smpan;

import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata;

/**
 * The observable side of the player: listeners for its states, progress, media and subtitles.
 */
public interface MediaPlayer2 {

    void addEndedListener(EndedListener listener);

    void addErrorStateListener(ErrorStateListener listener);

    void addLoadingListener(LoadingListener listener);

    void addMediaEncodingListener(MediaEncodingListener listener);

    void addMetadataListener(MetadataListener listener);

    void addPausedListener(PausedListener listener);

    void addPlayingListener(PlayingListener listener);

    void addProgressListener(ProgressListener listener);

    void addStoppingListener(StoppingListener listener);

    void addSubtitlesStatusListener(SubtitlesStatusListener listener);

    void removeEndedListener(EndedListener listener);

    void removeErrorStateListener(ErrorStateListener listener);

    void removeLoadingListener(LoadingListener listener);

    void removeMediaEncodingListener(MediaEncodingListener listener);

    void removeMetadataListener(MetadataListener listener);

    void removePausedListener(PausedListener listener);

    void removePlayingListener(PlayingListener listener);

    void removeProgressListener(ProgressListener listener);

    void removeStoppingListener(StoppingListener listener);

    void removeSubtitleStatusListener(SubtitlesStatusListener listener);

    /**
     * Receives the video encoding details of the media being decoded.
     */
    interface MediaEncodingListener {
        void onMediaEncoding(VideoMediaEncodingMetadata metadata);
    }

    /**
     * Receives the media metadata each time it is updated.
     */
    interface MetadataListener {
        void mediaUpdated(MediaMetadata metadata);
    }

    /**
     * In PlayerStateObservable, progress reaches these listeners through MediaProgressEvent posts,
     * which PlayerController.announceMediaProgress makes only for non-null progress.
     */
    interface ProgressListener {
        void progress(MediaProgress mediaProgress);
    }

    /**
     * These listeners are not held by PlayerStateObservable itself; it hands them to a
     * SubtitleDelegate.
     */
    interface SubtitlesStatusListener {
        void subtitlesAvailable();

        void subtitlesUnavailable();

        void subtitlesShown();

        void subtitlesHidden();
    }
}
