/*
 * Wraps the media selector URL from the parsed endpoint settings in a MediaSelectorConfig, passing
 * the value through unchanged.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints
import uk.co.quarator.iplayer.kids.configuration.model.MediaSelectorConfig

class MediaSelectorConfigMapper {
    fun toMediaSelectorConfig(kidsEndpoints: KidsEndpoints): MediaSelectorConfig = MediaSelectorConfig(kidsEndpoints.mediaselector_url)
}
