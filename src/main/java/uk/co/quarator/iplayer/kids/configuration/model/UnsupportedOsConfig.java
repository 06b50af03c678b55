package uk.co.quarator.iplayer.kids.configuration.model;

import java.util.List;

/**
 * One unsupported-OS rule: the OS version prefixes it covers, the message shown, and the prompt's
 * title and URL (read as the OS version and OS name).
 */
public class UnsupportedOsConfig {
    private final List<String> osVersions;
    private final String message;
    private final String promptTitle;
    private final String promptUrl;

    public UnsupportedOsConfig(List<String> osVersions, String message, String promptTitle, String promptUrl) {
        this.osVersions = osVersions;
        this.message = message;
        this.promptTitle = promptTitle;
        this.promptUrl = promptUrl;
    }

    public List<String> getVersionPrefixes() {
        return osVersions;
    }

    public String getLabel() {
        return message;
    }

    public String getOsVersion() {
        return promptTitle;
    }

    public String getOsName() {
        return promptUrl;
    }
}
