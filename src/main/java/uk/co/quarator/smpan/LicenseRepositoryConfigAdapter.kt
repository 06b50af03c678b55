package uk.co.quarator.smpan

/**
 * Gives the licence repository's configuration (the DRM host), read afresh on every call.
 */
interface LicenseRepositoryConfigAdapter {
    fun loadConfig(): LicenseRepositoryConfig
}
