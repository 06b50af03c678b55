package app.core;

import java.util.HashMap;

import uk.co.quarator.echo.enumerations.EchoProfileName;

/**
 * Provider settings that come with a profile.
 */
public final class ProfileConfig {

    private ProfileConfig() {
    }

    /**
     * A public-service profile reports without a commercial customer id.
     */
    public static HashMap<String, String> forProfile(EchoProfileName profile) {
        HashMap<String, String> config = new HashMap<>();
        if (profile == EchoProfileName.PUBLIC_SERVICE) {
            config.put("comscore.customer_id", "");
        }
        return config;
    }
}
