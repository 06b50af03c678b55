package uk.co.quarator.mediaselector;

/**
 * The answer holds no captions item.
 */
public class NoCaptionsException extends Exception {
    public NoCaptionsException(String message) {
        super(message);
    }
}
