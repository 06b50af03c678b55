/*
 * Picks a LicenseServiceError category by exception type: three known types have their own
 * category, and anything else becomes OTHER_EXCEPTION.
 */
package uk.co.quarator.smpan

fun mapToLicenseError(error: SmpException): LicenseServiceError = when (error) {
    is DrmSessionException -> LicenseServiceError(LicenseServiceErrorType.DRM_SESSION_EXCEPTION)
    is IllegalArgumentSmpException -> LicenseServiceError(LicenseServiceErrorType.ILLEGAL_ARGUMENT_EXCEPTION)
    is ProvisioningFailedError -> LicenseServiceError(LicenseServiceErrorType.PROVISIONING_FAILED)
    else -> LicenseServiceError(LicenseServiceErrorType.OTHER_EXCEPTION)
}
