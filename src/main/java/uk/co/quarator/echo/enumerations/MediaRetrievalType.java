package uk.co.quarator.echo.enumerations;

/**
 * How the media reaches the player; toString gives the label value.
 */
public enum MediaRetrievalType {
    STREAM("stream"),
    DOWNLOAD("download");

    private final String label;

    MediaRetrievalType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
