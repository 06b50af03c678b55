package uk.co.quarator.nativedrmcore.license

/**
 * Where the licences of downloads are kept, one per vpid.
 */
interface LicenseStore {
    fun saveLicense(vpid: String, license: License)
    fun loadLicense(vpid: String, onLicenseReceived: (License?) -> Unit)
    fun deleteLicense(vpid: String)
    fun getLicenseSize(vpid: String): Long?
}
