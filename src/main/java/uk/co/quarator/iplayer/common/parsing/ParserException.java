package uk.co.quarator.iplayer.common.parsing;

/**
 * Thrown when a feed or a JSON element cannot be read into its model. Unchecked, so parsers whose
 * interface declares no exception can throw it too.
 */
public class ParserException extends RuntimeException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
