package uk.co.quarator.nativedrmcore.license

/**
 * Keeps the offline licence of each vpid.
 */
interface LicenseStore {
    fun saveLicense(vpid: String, license: License)
    fun loadLicense(vpid: String, onLicenseReceived: (License?) -> Unit)
    fun getLicenseSize(vpid: String): Long?
    fun deleteLicense(vpid: String)
}
