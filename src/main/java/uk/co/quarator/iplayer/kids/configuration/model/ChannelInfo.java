package uk.co.quarator.iplayer.kids.configuration.model;

/**
 * The bill shock dialog texts, read through the ItemInfo slots ApiUrlAdapter passes on: the title
 * is the name, the message the description, the positive prompt the id and the neutral prompt the
 * type.
 */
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

    public String getDescription() {
        return url;
    }

    public String getType() {
        return channelId;
    }

    public String getId() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }
}
