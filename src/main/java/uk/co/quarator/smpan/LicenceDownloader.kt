package uk.co.quarator.smpan

import com.google.android.exoplayer2.drm.FrameworkMediaDrm

/**
 * Fetches an offline licence for the content described by pssh from the licence server, and
 * returns the key set id the DRM stores it under.
 */
interface LicenceDownloader {
    fun download(authToken: String, pssh: String, licenseServerURL: String, licenseServerHeader: String,
                 mediaDrm: FrameworkMediaDrm): ByteArray
}
