package uk.co.quarator.iplayer.common.settings;

/**
 * Contract for a setting that can be applied and can report whether it is enabled.
 */
public interface Setting {
    void apply();

    boolean isEnabled();
}
