package uk.co.quarator.echo.delegate.comscore;

/**
 * The comScore library on the class path is not the version the delegate is written for.
 */
public class UnsupportedComscoreVersion extends RuntimeException {
    public UnsupportedComscoreVersion(String version) {
        super("Unsupported comScore library version: " + version);
    }
}
