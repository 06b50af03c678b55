/*
 * Wraps a length of time in milliseconds and compares by value.
 */
package uk.co.quarator.iplayer.player

class Duration(val millis: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Duration) return false

        if (millis != other.millis) return false

        return true
    }

    override fun hashCode(): Int {
        return millis.hashCode()
    }

    override fun toString(): String {
        return "Duration(millis=$millis)"
    }

    companion object {
        /**
         * Uses -1 ms to mark an unknown length, so any Duration built from -1 equals it.
         */
        val UNKNOWN = Duration(-1)
    }
}
