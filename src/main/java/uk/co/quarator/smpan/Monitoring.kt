package uk.co.quarator.smpan

/**
 * Licence analytics: one report per request, then one for its outcome.
 */
interface Monitoring {
    fun reportRequest(baseURL: String, info: Map<String, String>)
    fun reportAuthFailure(baseURL: String, info: Map<String, String>)
    fun reportLicenseSuccess(baseURL: String, info: Map<String, String>)
    fun reportLicenseFailure(baseURL: String, info: Map<String, String>)
}
