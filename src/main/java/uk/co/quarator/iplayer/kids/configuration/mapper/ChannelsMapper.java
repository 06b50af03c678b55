/*
 * Pairs the config's channels value with the endpoints' channels icon URL in one ChannelSelection,
 * passing the channels value through as is.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints;
import uk.co.quarator.iplayer.kids.configuration.model.ChannelSelection;

public class ChannelsMapper {
    public ChannelSelection toChannels(KidsConfig config, KidsEndpoints endpoints) {
        return new ChannelSelection(config.channels, endpoints.channels_icon_url);
    }
}
