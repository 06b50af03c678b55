package uk.co.quarator.iplayer.player

data class PlaybackPosition(val millis: Long) {
    companion object {
        /**
         * -1 means no position; data-class equality makes comparisons with UNSET work.
         */
        val UNSET = PlaybackPosition(-1)
        val ZERO = PlaybackPosition(0)
    }
}
