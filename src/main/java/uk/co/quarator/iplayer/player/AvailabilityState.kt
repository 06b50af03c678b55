/*
 * Models whether a version can be played: Available carries its version id and is compared by that
 * id alone, while Unavailable is one shared object, so identity comparison is enough for it.
 */
package uk.co.quarator.iplayer.player

sealed class AvailabilityState {
    class Available(val versionId: String) : AvailabilityState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Available) return false

            if (versionId != other.versionId) return false

            return true
        }

        override fun hashCode(): Int {
            return versionId.hashCode()
        }

        override fun toString(): String {
            return "Available(versionId=$versionId)"
        }
    }

    object Unavailable : AvailabilityState()
}
