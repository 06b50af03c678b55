// Stand-in for the comScore 5 library (only comScore 6, a different API, is served).
package com.comscore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the comScore 5 library's PublisherConfiguration (only comScore 6, a different API,
 * is served): where one publisher's events go and the labels they start with.
 */
public class PublisherConfiguration {

    final String publisherId;
    final String publisherSecret;
    final String applicationName;
    final String liveEndpointUrl;
    final String offlineFlushEndpointUrl;
    final boolean secureTransmission;
    final boolean vce;
    final Map<String, String> startLabels;

    private PublisherConfiguration(Builder builder) {
        publisherId = builder.publisherId;
        publisherSecret = builder.publisherSecret;
        applicationName = builder.applicationName;
        liveEndpointUrl = builder.liveEndpointUrl;
        offlineFlushEndpointUrl = builder.offlineFlushEndpointUrl;
        secureTransmission = builder.secureTransmission;
        vce = builder.vce;
        startLabels = builder.startLabels;
    }

    public static class Builder {
        private String publisherId;
        private String publisherSecret;
        private String applicationName;
        private String liveEndpointUrl;
        private String offlineFlushEndpointUrl;
        private boolean secureTransmission;
        private boolean vce = true;
        private Map<String, String> startLabels = new HashMap<>();

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder publisherSecret(String publisherSecret) {
            this.publisherSecret = publisherSecret;
            return this;
        }

        public Builder applicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder liveEndpointUrl(String liveEndpointUrl) {
            this.liveEndpointUrl = liveEndpointUrl;
            return this;
        }

        public Builder offlineFlushEndpointUrl(String offlineFlushEndpointUrl) {
            this.offlineFlushEndpointUrl = offlineFlushEndpointUrl;
            return this;
        }

        /**
         * In this stub the flag is only stored. Analytics here sends to the endpoint strings
         * exactly as given, so setting it does not switch them to https as the library does.
         */
        public Builder secureTransmission(boolean secureTransmission) {
            this.secureTransmission = secureTransmission;
            return this;
        }

        /** Validated (viewable) impressions; not measured by this stand-in. */
        public Builder vce(boolean vce) {
            this.vce = vce;
            return this;
        }

        public Builder startLabels(Map<String, String> startLabels) {
            this.startLabels = new HashMap<>(startLabels);
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
