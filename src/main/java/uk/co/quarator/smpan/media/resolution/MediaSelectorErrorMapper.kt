/*
 * Translates a media selector failure into the player's own error type.
 */
package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorErrorCode
import uk.co.quarator.smpan.playrequest.errors.GeoRestrictedError
import uk.co.quarator.smpan.playrequest.errors.SmpError
import uk.co.quarator.smpan.playrequest.errors.UnknownSmpError

class MediaSelectorErrorMapper {
    fun mapError(mediaSelectorError: MediaSelectorError): SmpError {
        // Only the GeoIPRestricted code gets a specific error; every other code becomes
        // UnknownSmpError.
        return if (mediaSelectorError.errorCode == MediaSelectorErrorCode.GeoIPRestricted) {
            GeoRestrictedError()
        } else {
            UnknownSmpError()
        }
    }
}
