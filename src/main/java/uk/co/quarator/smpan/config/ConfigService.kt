package uk.co.quarator.smpan.config

/**
 * Reports each config fetch (its version) and each failure to the config service's monitoring.
 */
interface ConfigService {
    fun fetchConfig(baseURL: String, version: String)
    fun reportError(baseURL: String, version: String, errorReason: String)
}

typealias Monitoring = ConfigService
