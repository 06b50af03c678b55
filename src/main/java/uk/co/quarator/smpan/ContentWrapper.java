/*
 * Immutable holder that passes one VideoFrameInfo as the player state in
 * PlayoutListener.onStateChanged.
 */
package uk.co.quarator.smpan;

public final class ContentWrapper {
    private final VideoFrameInfo content;

    public ContentWrapper(VideoFrameInfo content) {
        this.content = content;
    }

    public VideoFrameInfo getContent() {
        return content;
    }
}
