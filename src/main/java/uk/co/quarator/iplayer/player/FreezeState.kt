/*
 * Records whether the player is frozen or unfrozen, each carrying a pendingPlay flag; both
 * variants compare by class and flag.
 */
package uk.co.quarator.iplayer.player

sealed class FreezeState {
    class Frozen(val pendingPlay: Boolean) : FreezeState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Frozen) return false

            if (pendingPlay != other.pendingPlay) return false

            return true
        }

        /**
         * Hashes to 1 or 0 from the flag, so Frozen(true) and Unfrozen(true) share a hash of 1,
         * but equals still tells them apart because it checks the class first.
         */
        override fun hashCode(): Int {
            return if (pendingPlay) 1 else 0
        }

        override fun toString(): String {
            return "Frozen(pendingPlay=$pendingPlay)"
        }
    }

    class Unfrozen(val pendingPlay: Boolean) : FreezeState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unfrozen) return false

            if (pendingPlay != other.pendingPlay) return false

            return true
        }

        override fun hashCode(): Int {
            return if (pendingPlay) 1 else 0
        }

        override fun toString(): String {
            return "Unfrozen(pendingPlay=$pendingPlay)"
        }
    }
}
