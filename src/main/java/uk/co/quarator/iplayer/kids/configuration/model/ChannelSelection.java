/*
 * Holds a list of channel ids plus one region string; getDefaultId returns the region, and getIds
 * returns the list as passed in.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

import java.util.List;

public class ChannelSelection {
    private final List<String> channelIds;
    private final String region;

    public ChannelSelection(List<String> channelIds, String region) {
        this.channelIds = channelIds;
        this.region = region;
    }

    public String getDefaultId() {
        return region;
    }

    public List<String> getIds() {
        return channelIds;
    }
}
