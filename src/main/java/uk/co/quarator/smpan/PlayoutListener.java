/*
 * Receives player state changes wrapped in ContentWrapper, and errors as VideoSizeChanged events.
 */
package uk.co.quarator.smpan;

public interface PlayoutListener {
    void onStateChanged(ContentWrapper playerState);

    void onError(VideoSizeChanged errorEvent);
}
