package uk.co.quarator.nativedrmtoolkit.capabilities

import uk.co.quarator.smpan.DefaultWidevineAvailability

/**
 * Whether the device can play the offline DASH downloads: it must support the Widevine scheme.
 */
object DrmCapabilities {
    fun isSupported(): Boolean = DefaultWidevineAvailability().isAvailable()
}
