/*
 * Copies the billshock title, message, positive prompt and neutral prompt from the config, in that
 * order, into a ChannelInfo.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.model.ChannelInfo;

public class BillshockMapper {
    public ChannelInfo toBillshock(KidsConfig config) {
        // A null billshock section makes this throw NullPointerException.
        return new ChannelInfo(
                config.billshock.billshock_title,
                config.billshock.billshock_message,
                config.billshock.billshock_positive_prompt,
                config.billshock.billshock_neutral_prompt
        );
    }
}
