/*
 * Wraps a session identifier string so that ids compare, hash and print by that string alone.
 */
package uk.co.quarator.smpan.avmonitoring

open class SessionId(val value: String) {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Classes must match exactly, so a subclass never equals a plain SessionId that has the
        // same value.
        if (other == null || javaClass != other.javaClass) return false

        val sessionId = other as SessionId

        return value == sessionId.value

    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
