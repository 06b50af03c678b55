/*
 * Points a URL at another environment by replacing the text "live" with the environment label read
 * from the feature flags.
 */
package uk.co.quarator.iplayer.common.config;

import app.downloads.events.FeatureFlags;

public class LiveEnvironmentReplacer {

    private FeatureFlags settings;

    public LiveEnvironmentReplacer(FeatureFlags settings){
        this.settings = settings;
    }

    public String replaceLive(String url, int indexOfEnvironment) {
        // A null URL, unavailable flags or a missing label all return the input unchanged.
        if (url != null && settings.isAvailable()) {
            String labelOfEnvironment = settings.getLabel(indexOfEnvironment);
            if (labelOfEnvironment != null) {
                // Every "live" substring anywhere in the URL is replaced, not only one in the
                // host.
                url = url.replace("live", labelOfEnvironment);
            }
        }
        return url;
    }
}
