package uk.co.quarator.echo.enumerations;

/**
 * The kind of application that reports; toString gives the label value.
 */
public enum ApplicationType {
    MOBILE_APP("mobile-app");

    private final String label;

    ApplicationType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
