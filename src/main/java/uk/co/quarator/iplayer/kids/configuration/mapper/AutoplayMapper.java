/*
 * Copies the three autoplay settings of the config, the enabled value and two durations in
 * seconds, into a ConfigFlags, keeping their order.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.model.ConfigFlags;

public class AutoplayMapper {
    public ConfigFlags toAutoplay(KidsConfig config) {
        return new ConfigFlags(
                config.autoplay.enabled,
                config.autoplay.autoplay_countdown_in_seconds,
                config.autoplay.time_before_overlay_shown_in_seconds
        );
    }
}
