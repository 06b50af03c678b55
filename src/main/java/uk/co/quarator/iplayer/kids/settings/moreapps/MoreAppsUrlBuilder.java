/*
 * Builds a more-apps URL from the item's subtitle by appending platform and product query
 * parameters. These default to android and cbeebies, and the setters change them before buildUrl
 * is called.
 */
package uk.co.quarator.iplayer.kids.settings.moreapps;

import app.tracking.model.ItemDetails;

public class MoreAppsUrlBuilder {
    private ItemDetails urlSource;
    private String product;
    private String platform;

    public MoreAppsUrlBuilder(ItemDetails urlSource) {
        this.urlSource = urlSource;
        this.product = "cbeebies";
        this.platform = "android";
    }

    public String buildUrl() {
        String url = urlSource.getSubtitle();
        // A null subtitle is returned as null, with no parameters added.
        if (url != null) {
            // For example, 'x?a=1' becomes 'x?a=1&platform=android&product=cbeebies' with the
            // defaults.
            url += "&platform=" + platform;
            url += "&product=" + product;
        }

        return url;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
