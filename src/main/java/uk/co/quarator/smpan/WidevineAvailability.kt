package uk.co.quarator.smpan

import android.media.MediaDrm
import com.google.android.exoplayer2.C

interface WidevineAvailability {
    fun isAvailable(): Boolean
}

/**
 * Asks the platform whether it supports the Widevine scheme.
 */
class DefaultWidevineAvailability : WidevineAvailability {
    override fun isAvailable(): Boolean = MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)
}
