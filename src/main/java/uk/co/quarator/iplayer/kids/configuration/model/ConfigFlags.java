/*
 * Holds an enabled flag and two version bounds; only the flag has a getter.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

public class ConfigFlags {

    private final Boolean enabled;
    private final Integer minVersion;
    private final Integer maxVersion;

    public ConfigFlags(Boolean enabled, Integer minVersion, Integer maxVersion) {
        this.enabled = enabled;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }

    /**
     * Boxed, so it is null when built with null.
     */
    public Boolean isEnabled() {
        return enabled;
    }
}
