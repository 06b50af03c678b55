/*
 * Whether media is video or audio, each carrying the lower-case text sent as its label, so VIDEO
 * prints as "video".
 */
package uk.co.quarator.echo.enumerations;

/**
 * toString gives the label value.
 */
public enum MediaAvType {
    VIDEO("video"),
    AUDIO("audio");

    private final String label;

    MediaAvType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
