package uk.co.quarator.iplayer.kids.configuration.model;

public class ChannelInfo {

    private final String url;
    private final String channelId;
    private final String logoUrl;
    private final String name;

    /**
     * Argument order is name, url, logoUrl, channelId, unlike the field order; all are strings, so
     * swaps still compile.
     */
    public ChannelInfo(String name, String url, String logoUrl, String channelId) {
        this.name = name;
        this.url = url;
        this.logoUrl = logoUrl;
        this.channelId = channelId;
    }

    public String getUrl() {
        return url;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }
}
