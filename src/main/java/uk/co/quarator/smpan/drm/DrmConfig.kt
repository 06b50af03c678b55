package uk.co.quarator.smpan.drm

import android.util.Base64

/**
 * Reads a licence as the downloads store keeps it: Base64 text of the sealed offline key set.
 */
class DrmConfig {

    /**
     * keyData is the key set as stored, keyId the stored text that names it. Nothing is checked
     * or unlocked here; the DRM session rejects a key set it can't restore.
     */
    fun decode(licenseData: ByteArray): DecodedLicense {
        val keyId = String(licenseData, Charsets.UTF_8)
        return DecodedLicense(Base64.decode(keyId, Base64.DEFAULT), keyId)
    }

    class DecodedLicense(val keyData: ByteArray, val keyId: String)
}
