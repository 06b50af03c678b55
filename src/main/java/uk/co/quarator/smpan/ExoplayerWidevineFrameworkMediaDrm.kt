/*
 * Acquires a DRM licence through a framework MediaDrm for the given scheme. Every outcome, success
 * or failure, comes back as a DrmResponse rather than as a thrown exception.
 */
package uk.co.quarator.smpan

import android.media.DeniedByServerException
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import java.util.UUID

class ExoplayerWidevineFrameworkMediaDrm(
    private val licenceDownloader: LicenceDownloader,
    private val scheme: UUID
) : DrmSessionFactory {

    /**
     * Created on first use inside acquireLicence's try block, so a creation failure is caught
     * below. The instance is then reused by later calls.
     */
    private val mediaDrm by lazy {
        FrameworkMediaDrm.newInstance(scheme)
    }

    override fun acquireLicence(
        authToken: String,
        pssh: String,
        licenseServerURLString: String,
        licenseServerHeader: String
    ): DrmResponse {

        try {
            // Request Widevine security level L3
            mediaDrm.setPropertyString("securityLevel", "L3")
            // On success, the downloaded licence is wrapped as a byte response.
            return DrmResponse.DrmByteResponse(licenceDownloader.download(authToken, pssh, licenseServerURLString, licenseServerHeader, mediaDrm))

        } catch (drmSessionException: DrmSession.DrmSessionException) {

            // A session failure caused by a server denial maps to ProvisioningFailedError. Any
            // other session failure maps to DrmSessionException.
            val message = if (drmSessionException.cause is DeniedByServerException) {
                ProvisioningFailedError()
            } else {
                DrmSessionException()
            }
            return DrmResponse.DrmResponseWithData(message)

        } catch (illegalArgumentException: IllegalArgumentException) {

            return DrmResponse.DrmResponseWithData(IllegalArgumentSmpException())

        } catch (e: Exception) {

            // The catch clauses run from specific to general. Anything not caught above keeps its
            // toString text alongside a DescriptionException.
            val errorMessage = e.toString()
            return DrmResponse.DrmResponseWithData(errorMessage, DescriptionException())
        }

    }

}
