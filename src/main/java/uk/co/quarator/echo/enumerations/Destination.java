package uk.co.quarator.echo.enumerations;

/**
 * Where the statistics of an application go: a numeric site id and the producer that owns it.
 * toString gives the site id, which is what the "destination" setting holds.
 */
public enum Destination {
    DEFAULT("100000", 0, true),
    IPLAYER("100001", 1, false),
    IPLAYER_TEST("100002", 1, true);

    private final String id;
    private final int defaultProducerId;
    private final boolean testOrDefault;

    Destination(String id, int defaultProducerId, boolean testOrDefault) {
        this.id = id;
        this.defaultProducerId = defaultProducerId;
        this.testOrDefault = testOrDefault;
    }

    public String getId() {
        return id;
    }

    public int getDefaultProducerId() {
        return defaultProducerId;
    }

    /**
     * True for the default site and the test sites; an unknown id is neither.
     */
    public static boolean isTestOrDefaultSite(String id) {
        for (Destination destination : values()) {
            if (destination.id.equals(id)) {
                return destination.testOrDefault;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return id;
    }
}
