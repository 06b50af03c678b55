package uk.co.quarator.smpan

/**
 * Extends Error like AuthServiceError; type.description goes into licence analytics as errorType.
 */
class LicenseServiceError(val type: LicenseServiceErrorType) : Error()

enum class LicenseServiceErrorType(val description: String) {
    OTHER_EXCEPTION("OtherException"),
    DRM_SESSION_EXCEPTION("DrmSessionException"),
    ILLEGAL_ARGUMENT_EXCEPTION("IllegalArgumentException"),
    PROVISIONING_FAILED("ProvisioningFailed")
}
