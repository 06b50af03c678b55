/*
 * Holds the current session id as a random UUID string, which callers can read but only
 * renewSessionId can replace.
 */
package uk.co.quarator.smpan.avmonitoring

import java.util.UUID

class SessionIdGenerator : SessionIdProvider {

    private fun generateId(): String {
        return UUID.randomUUID().toString()
    }

    override var sessionId: String
        private set

    init {
        sessionId = generateId()
    }


    override fun renewSessionId() {
        sessionId = generateId()
    }

}
