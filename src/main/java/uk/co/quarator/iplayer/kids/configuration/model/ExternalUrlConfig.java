package uk.co.quarator.iplayer.kids.configuration.model;

/**
 * Help and legal page URLs, read through the DetailedItem slots PlayerUrlAdapter passes on: help
 * is the id, privacy and cookies the name, terms of use the description and the privacy notice
 * the type.
 */
public class ExternalUrlConfig {
    private final String help;
    private final String privacyAndCookies;
    private final String termsOfUse;
    private final String privacyNotice;

    public ExternalUrlConfig(String help, String privacyAndCookies, String termsOfUse, String privacyNotice) {
        this.help = help;
        this.privacyAndCookies = privacyAndCookies;
        this.termsOfUse = termsOfUse;
        this.privacyNotice = privacyNotice;
    }

    public String getId() {
        return help;
    }

    public String getName() {
        return privacyAndCookies;
    }

    public String getDescription() {
        return termsOfUse;
    }

    public String getType() {
        return privacyNotice;
    }
}
