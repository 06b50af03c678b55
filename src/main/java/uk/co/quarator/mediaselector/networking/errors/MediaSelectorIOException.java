package uk.co.quarator.mediaselector.networking.errors;

/**
 * No answer came from the media selector (no connection, or a failed status without a body).
 */
public final class MediaSelectorIOException extends MediaSelectorError {
    public MediaSelectorIOException(String message) {
        super(MediaSelectorErrorCode.NetworkError, message);
    }
}
