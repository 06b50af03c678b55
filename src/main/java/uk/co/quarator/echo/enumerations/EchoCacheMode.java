package uk.co.quarator.echo.enumerations;

/**
 * ALL keeps every event in the offline cache; OFFLINE keeps events only while there is no network.
 */
public enum EchoCacheMode {
    ALL,
    OFFLINE;

    /**
     * The name in any case; null for null or an unknown name.
     */
    public static EchoCacheMode fromString(String name) {
        if (name == null) {
            return null;
        }
        for (EchoCacheMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name.trim())) {
                return mode;
            }
        }
        return null;
    }
}
