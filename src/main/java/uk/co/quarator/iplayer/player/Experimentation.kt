/*
 * Holds two playback positions used as thresholds, one for started and one for watched, compared
 * by value.
 */
package uk.co.quarator.iplayer.player

class Experimentation(
    val startedThreshold: PlaybackPosition,
    val watchedThreshold: PlaybackPosition
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Experimentation) return false

        if (startedThreshold != other.startedThreshold) return false
        if (watchedThreshold != other.watchedThreshold) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the two hashes with the factor 31, so the same positions in swapped roles usually
        // hash differently, in line with equals checking each field in its own role.
        var result = startedThreshold.hashCode()
        result = 31 * result + watchedThreshold.hashCode()
        return result
    }

    override fun toString(): String {
        return "Experimentation(startedThreshold=$startedThreshold, watchedThreshold=$watchedThreshold)"
    }
}
