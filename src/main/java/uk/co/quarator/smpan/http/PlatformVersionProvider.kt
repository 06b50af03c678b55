package uk.co.quarator.smpan.http

/**
 * The Android version, for the user agent.
 */
interface PlatformVersionProvider {
    fun version(): String
}
