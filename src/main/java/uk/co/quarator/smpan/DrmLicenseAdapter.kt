package uk.co.quarator.smpan

import uk.co.quarator.smpan.eventfactory.EventFactory

class DrmLicenseAdapter(private val exoplayerFrameworkDrm: ExoplayerFrameworkDrm = WidevineDrmSessionFactory()) : EventFactory {
    override fun createEvent(token: String, pssh: String, licenseServerURLString: String, licenseServerHeader: String): LicenseResult {

        val result = exoplayerFrameworkDrm.provisionDeviceAndGetData(token, pssh, licenseServerURLString, licenseServerHeader)
        // A byte response becomes the licence. A failure with data keeps its message and mapped
        // cause. Any other result becomes OTHER_EXCEPTION with no message passed.
        return when (result) {
            is DrmProvisioningResult.DrmByteResponse -> LicenseResult.Success(result.value)
            is DrmProvisioningResult.DrmResponseWithData -> LicenseResult.Failure(result.message, mapToLicenseError(result.cause))
            else -> LicenseResult.Failure(error = LicenseServiceError(LicenseServiceErrorType.OTHER_EXCEPTION))
        }
    }
}
