/*
 * Records whether the bill shock warning has been shown, as a boolean in the default shared
 * preferences. isEnabled reads the current lower-case key and, while it is absent, falls back to a
 * legacy upper-case key. A true value found under the legacy key is written to the current key and
 * the legacy key is removed. apply marks the warning as shown.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.SharedPreferences

class BillShockSettings(private val preferences: SharedPreferences) : Setting {

    override fun isEnabled(): Boolean {
        // Kotlin evaluates the default argument before getBoolean runs, so the legacy check
        // happens on every call. After migration the old key is gone, so the check returns false
        // at once.
        return preferences.getBoolean(BILL_SHOCK_WARNING_PREFERENCE_KEY, readLegacyWarningShown())
    }

    // Falls back to the old upper-case key and moves a seen warning over to the new key.
    private fun readLegacyWarningShown(): Boolean {
        if (preferences.contains(OLD_BILL_SHOCK_WARNING_PREFERENCE_KEY)) {
            val didSeeWarning = preferences.getBoolean(OLD_BILL_SHOCK_WARNING_PREFERENCE_KEY, false)
            if (didSeeWarning) {
                migrateLegacyWarning()
            }
            return didSeeWarning
        }

        return false
    }

    private fun migrateLegacyWarning() {
        // The new key is written first, so a true value is stored before the old key is removed.
        apply()
        preferences.edit().remove(OLD_BILL_SHOCK_WARNING_PREFERENCE_KEY).apply()
    }

    override fun apply() {
        preferences.edit().putBoolean(BILL_SHOCK_WARNING_PREFERENCE_KEY, true).apply()
    }

    companion object {
        private const val OLD_BILL_SHOCK_WARNING_PREFERENCE_KEY = "BILL_SHOCK_WARNING_SHOWN"
        private const val BILL_SHOCK_WARNING_PREFERENCE_KEY = "bill_shock_warning_shown"
    }
}
