package uk.co.quarator.mediaselector;

/**
 * The answer holds no media item to play.
 */
public class NoMediaException extends Exception {
    public NoMediaException(String message) {
        super(message);
    }
}
