package uk.co.quarator.iplayer.kids.configuration.model;

/**
 * App-store links for updates and the More Apps page URL. The getters follow the ItemDetails
 * slots UpgradeAdapter reads: the Play Store package and intent URI are the image URL and
 * description, the Amazon Appstore ones the id and name, and the More Apps URL the subtitle.
 */
public class AppStoresConfig {
    private final String playIntentUri;
    private final String playPackage;
    private final String amazonIntentUri;
    private final String amazonPackage;
    private final String moreAppsUrl;

    public AppStoresConfig(String playIntentUri, String playPackage, String amazonIntentUri, String amazonPackage, String moreAppsUrl) {
        this.playIntentUri = playIntentUri;
        this.playPackage = playPackage;
        this.amazonIntentUri = amazonIntentUri;
        this.amazonPackage = amazonPackage;
        this.moreAppsUrl = moreAppsUrl;
    }

    public String getId() {
        return amazonPackage;
    }

    public String getName() {
        return amazonIntentUri;
    }

    public String getSubtitle() {
        return moreAppsUrl;
    }

    public String getImageUrl() {
        return playPackage;
    }

    public String getDescription() {
        return playIntentUri;
    }
}
