/*
 * Wraps a version string; current() produces one by passing a fixed build string through
 * AppVersionFormatter and storing the formatted result.
 */
package uk.co.quarator.iplayer.kids.app;

import app.config.AppVersionFormatter;

public class AppVersion {
    private final String version;

    public AppVersion(String version) {
        this.version = version;
    }

    public static AppVersion current() {
        String version = AppVersionFormatter.format("1.109.0.24694");
        return new AppVersion(version);
    }

    public String getVersion() {
        return version;
    }
}
