/*
 * Wraps epoch milliseconds; a private UNSET instance holds -1.
 */
package uk.co.quarator.iplayer.player

data class Timestamp(val millisSinceEpoch: Long) {
    companion object {
        private val UNSET = Timestamp(-1)
    }
}
