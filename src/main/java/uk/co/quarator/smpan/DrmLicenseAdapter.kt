/*
 * Turns a licence request into a LicenseResult: the session factory, Widevine by default, fetches
 * the licence and its response is mapped to success or failure.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.eventfactory.EventFactory

class DrmLicenseAdapter(private val exoplayerFrameworkDrm: DrmSessionFactory = WidevineDrmSessionFactory()) : EventFactory {
    override fun createEvent(token: String, pssh: String, licenseServerURLString: String, licenseServerHeader: String): LicenseResult {

        val result = exoplayerFrameworkDrm.acquireLicence(token, pssh, licenseServerURLString, licenseServerHeader)
        // Byte responses become Success; responses with a message and cause become Failure with
        // the cause mapped by mapToLicenseError; any other response becomes an OTHER_EXCEPTION
        // Failure without a message.
        return when (result) {
            is DrmResponse.DrmByteResponse -> LicenseResult.Success(result.bytes)
            is DrmResponse.DrmResponseWithData -> LicenseResult.Failure(result.message, mapToLicenseError(result.cause))
            else -> LicenseResult.Failure(cause = LicenseServiceError(LicenseServiceErrorType.OTHER_EXCEPTION))
        }
    }
}
