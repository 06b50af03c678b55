/*
 * Maps each HostEnvironment value to the host name of that environment's mobile app-config server,
 * so callers can choose which config server to reach.
 */
package uk.co.quarator.iplayer.common.config;

public class AppConfigHostResolver {
    public String resolveHost(HostEnvironment hostEnvironment) {
        switch (hostEnvironment) {
            case DEV:   return "mobile-appconfig.dev.files.example";
            case INT:   return "mobile-appconfig.int.files.example";
            case TEST:  return "mobile-appconfig.test.files.example";
            case STAGE: return "mobile-appconfig.stage.files.example";
            // LIVE and any value not listed both get the live host. A null argument throws
            // NullPointerException when the switch runs.
            case LIVE:
            default:    return "mobile-appconfig.files.example";
        }
    }
}
