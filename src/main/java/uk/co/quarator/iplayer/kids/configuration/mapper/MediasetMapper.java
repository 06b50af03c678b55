/*
 * Copies the two media-set values under the config's mediaselector, the VOD-and-live one first and
 * the native-downloads one second, into a TimeRange.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.model.TimeRange;

public class MediasetMapper {
    public TimeRange toMediaset(KidsConfig config) {
        return new TimeRange(
                config.mediaselector.mediaset.vodAndLiveMediaSet,
                config.mediaselector.mediaset.nativeDownloadsMediaSet
        );
    }
}
