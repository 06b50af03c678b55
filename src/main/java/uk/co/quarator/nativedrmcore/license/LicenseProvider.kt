package uk.co.quarator.nativedrmcore.license

/**
 * Fetches the licence of a download; onResult gets the payload or the failure.
 */
interface LicenseProvider {
    fun licenseFor(vpid: String, onResult: (Result<LicensePayload>) -> Unit)
}
