/*
 * Holds a random four-word PIN and checks typed digits against it, reporting results as
 * SafetyLockState values through stateListener. The user is shown the digit names and must type
 * the matching numerals. Each text change first emits two per-box states for each of the four
 * indices. Once four characters are present, it also emits Locked for a match or Playing for a
 * mismatch. As a lifecycle observer it emits Idle on every resume.
 */
package uk.co.quarator.iplayer.kids.safety_lock

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.kids.safety_lock.listener.SafetyLockCallback

class SafetyLockViewModel(
        private val pinGenerator: SafetyLockFilter,
        private val safetyLockTelemetry: SafetyLockCallback,
        private val isLandscape: Boolean,
        private val isTablet: Boolean,
        private val brand: String = Build.BRAND,
        val stateListener: (SafetyLockState) -> Unit
): LifecycleObserver {

    private val digitNames = mapOf(
            "Zero" to "0",
            "One" to "1",
            "Two" to "2",
            "Three" to "3",
            "Four" to "4",
            "Five" to "5",
            "Six" to "6",
            "Seven" to "7",
            "Eight" to "8",
            "Nine" to "9"
    )

    private val indices = 0 until 4
    /**
     * Generated once on first access: for example [Three, Seven, One, Nine] shows as "Three -
     * Seven - One - Nine" and is matched only by "3719".
     */
    private val pin: List<String> by lazy { pinGenerator.filterItems(digitNames, 4) }

    fun getPinText() : String = pin.joinToString(" - ")

    private fun notifyDigitStates(text: String) = indices.forEach {
        stateListener(SafetyLockState.ofLongerThan(it, text))
        stateListener(SafetyLockState.ofExactLength(it, text))
    }

    private fun verifyPin(text: String) {
        // Shorter text is ignored; the controller's length filter caps input at four, so 4 is the
        // only length checked.
        when (text.length) {
            4 -> {
                when (matchesPin(text)) {
                    true -> {
                        stateListener(SafetyLockState.Locked)
                    }
                    false -> {
                        //Incorrect digit
                        stateListener(SafetyLockState.Playing)
                    }
                }

            }
        }
    }

    private fun matchesPin(text: String): Boolean {
        indices.forEach {
            // Compares each typed character with the numeral mapped from the PIN word at that
            // position, and stops at the first difference.
            if (text[it].toString() != digitNames[pin[it]]) {
                return false
            }
        }
        return true
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        stateListener(SafetyLockState.Idle)
        safetyLockTelemetry.onComplete()
        // Only a landscape tablet reporting this exact brand string also gets Unlocked, which the
        // controller uses to move the dialog to the top of the screen.
        if (isLandscape && isTablet && brand == "samsung") {
            stateListener(SafetyLockState.Unlocked)
        }
    }

    fun onInputChanged(text: String, incorrectMessageVisible: Boolean) {

        // A single character while the incorrect message is showing marks a new attempt after the
        // reset, so the message is faded out.
        if (text.length == 1 && incorrectMessageVisible) {
            stateListener(SafetyLockState.Stopped)
        }

        notifyDigitStates(text)

        verifyPin(text)

    }


}
