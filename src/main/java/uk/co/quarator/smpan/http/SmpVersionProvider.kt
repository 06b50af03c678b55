package uk.co.quarator.smpan.http

/**
 * The player library's version, for the user agent.
 */
interface SmpVersionProvider {
    fun version(): String
}
