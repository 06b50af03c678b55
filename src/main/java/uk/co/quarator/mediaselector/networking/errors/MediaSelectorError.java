/*
 * Carries a MediaSelectorErrorCode beside the message so callers can branch on the cause; the code
 * is fixed at construction and only read back.
 */
package uk.co.quarator.mediaselector.networking.errors;

/**
 * A failed request, with its error code.
 */
public class MediaSelectorError extends Exception {
    private final MediaSelectorErrorCode errorCode;

    public MediaSelectorError(MediaSelectorErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public MediaSelectorErrorCode getErrorCode() {
        return errorCode;
    }
}
