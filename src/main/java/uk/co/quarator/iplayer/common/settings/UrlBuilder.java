/*
 * Builds a request URL from a base URL and an access token. It first swaps "mobile" for "tablet"
 * when the device flag is set. It then appends a single query parameter whose name is "kindle" or
 * "android" and whose value is the token.
 */
package uk.co.quarator.iplayer.common.settings;

import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;

public class UrlBuilder {

    private String applyTabletOverride(String url, ResourceFlagChecker isTablet) {
        boolean isNotPhone = isTablet.isFlagSet();

        if (isNotPhone) {
            // String.replace swaps every occurrence of "mobile", not just the first.
            url = url.replace("mobile", "tablet");
        }

        return url;
    }

    /**
     * Example: base "base/mobile/config", token "abc", tablet flag set, not Kindle, gives
     * "base/tablet/config?android=abc".
     */
    public String build(String baseUrl, String accessToken, ResourceFlagChecker isTablet, boolean isKindle) {
        String url = applyTabletOverride(baseUrl, isTablet);
        return url + "?" + platformName(isKindle) + "=" + accessToken;
    }

    private String platformName(boolean isOSignal) {
        return isOSignal ? "kindle" : "android";
    }
}
