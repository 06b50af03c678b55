package uk.co.quarator.smpan.avmonitoring

/**
 * The monitoring session id, renewed for each provisioning.
 */
interface SessionIdProvider {
    val sessionId: String
    fun renewSessionId()
}
