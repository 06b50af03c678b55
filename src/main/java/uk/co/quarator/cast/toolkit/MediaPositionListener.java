package uk.co.quarator.cast.toolkit;

/**
 * Receives playback progress; registered through CastController.setStateListener.
 */
public interface MediaPositionListener {

    /**
     * Listener used to update UI with playing progress.
     * @param mediaInfo current media info.
     * @param position media play progress.
     */
    void onPositionChanged(MediaItem mediaInfo, long position);
}
