package uk.co.quarator.iplayer.common.config;

/**
 * The environments whose config host AppConfigHostResolver knows.
 */
public enum HostEnvironment {
    DEV, INT, TEST, STAGE, LIVE
}
