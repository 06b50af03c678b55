/*
 * Turns an environment label into a HostEnvironment, ignoring case, so "Stage" and "STAGE" both
 * give STAGE.
 */
package uk.co.quarator.iplayer.common.config;

public class HostEnvironmentParser {

    public static HostEnvironment parse(String name) {
        switch (name.toLowerCase()) {
            case "dev": return HostEnvironment.DEV;
            case "int": return HostEnvironment.INT;
            case "test": return HostEnvironment.TEST;
            case "stage": return HostEnvironment.STAGE;
            case "live": return HostEnvironment.LIVE;
            // Unknown labels fall back to LIVE. A null name throws because toLowerCase is called
            // on it.
            default: return HostEnvironment.LIVE;
        }
    }

}
