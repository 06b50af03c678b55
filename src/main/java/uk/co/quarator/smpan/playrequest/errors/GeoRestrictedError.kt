package uk.co.quarator.smpan.playrequest.errors

/**
 * The media is not available where the device is.
 */
open class GeoRestrictedError : SmpError {
    override fun id(): String = "geolocation"
    override fun message(): String = "The media is not available in this location"
}
