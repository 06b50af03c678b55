package uk.co.quarator.smpan

import android.util.Base64
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.MimeTypes

/**
 * The Widevine exchange: opens a DRM session, builds an offline key request from the pssh, POSTs it
 * to the licence server with the auth token in the given header, and hands the answer back to the
 * DRM, which returns the key set id. A refusal by the licence server throws.
 */
class DrmRequestExecutor(
    private val dataSourceFactory: HttpDataSource.Factory = DefaultHttpDataSource.Factory()
) : LicenceDownloader {

    override fun download(authToken: String, pssh: String, licenseServerURL: String, licenseServerHeader: String,
                          mediaDrm: FrameworkMediaDrm): ByteArray {
        val sessionId = mediaDrm.openSession()
        try {
            val schemeData = DrmInitData.SchemeData(C.WIDEVINE_UUID, MimeTypes.VIDEO_MP4, Base64.decode(pssh, Base64.DEFAULT))
            val keyRequest = mediaDrm.getKeyRequest(sessionId, listOf(schemeData), ExoMediaDrm.KEY_TYPE_OFFLINE, null)
            val callback = HttpMediaDrmCallback(licenseServerURL, dataSourceFactory)
            callback.setKeyRequestProperty(licenseServerHeader, authToken)
            val response = callback.executeKeyRequest(C.WIDEVINE_UUID, keyRequest)
            return mediaDrm.provideKeyResponse(sessionId, response)
                ?: throw IllegalStateException("The DRM returned no key set for the licence")
        } finally {
            mediaDrm.closeSession(sessionId)
        }
    }
}
