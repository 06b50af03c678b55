/*
 * Extracts the version and DRM hostname from a config JSON object, returning null unless the
 * LicenseRepository object, the top-level Version and its drmHostname are all present.
 */
package uk.co.quarator.smpan

import org.json.JSONObject

internal class LicenseRepositoryConfigParser {

    fun parseConfig(configJSON: JSONObject): LicenseRepositoryConfig? {
        val licenseJSON = configJSON.optJSONObject("LicenseRepository")

        if (licenseJSON == null || !configJSON.has("Version") || !licenseJSON.has("drmHostname")) {
            return null
        }

        val version = configJSON.getString("Version")
        val drmHostname = licenseJSON.getString("drmHostname")
        return LicenseRepositoryConfig(version, drmHostname)
    }

}
