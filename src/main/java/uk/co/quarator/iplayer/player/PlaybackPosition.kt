package uk.co.quarator.iplayer.player

data class PlaybackPosition(val millis: Long) {
    companion object {
        /**
         * -1 means no position; data-class equality makes comparisons with unset work.
         */
        val unset = PlaybackPosition(-1)
        val zero = PlaybackPosition(0)
    }
}
