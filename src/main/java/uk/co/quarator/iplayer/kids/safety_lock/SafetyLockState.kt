/*
 * Models the safety lock's states as a sealed hierarchy of singleton objects for plain states and
 * classes that carry a length or the input, built by two length-comparing factory functions.
 */
package uk.co.quarator.iplayer.kids.safety_lock

sealed class SafetyLockState {

    object Idle : SafetyLockState()
    object Playing : SafetyLockState()
    object Stopped : SafetyLockState()
    object Locked : SafetyLockState()
    object Unlocked : SafetyLockState()
    class Underflow(val value: Int) : SafetyLockState()
    class Overflow(val value: String, val limit: Int) : SafetyLockState()
    class Exact(val value: Int) : SafetyLockState()
    class Mismatch(val value: Int) : SafetyLockState()

    companion object Factory {

        fun ofExactLength(length: Int, input: String): SafetyLockState =
            if (input.length == length) Exact(length) else Mismatch(length)

        /**
         * Input exactly as long as the limit gives Underflow, not Overflow.
         */
        fun ofLongerThan(length: Int, input: String): SafetyLockState =
            if (input.length > length) Overflow(input, length) else Underflow(length)

    }

}
