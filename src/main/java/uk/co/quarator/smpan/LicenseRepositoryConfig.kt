/*
 * Holds a config version and a DRM hostname, both with fallback defaults.
 */
package uk.co.quarator.smpan

data class LicenseRepositoryConfig(val version: String = "0",
                              val drmHostname: String = "drm.example")
