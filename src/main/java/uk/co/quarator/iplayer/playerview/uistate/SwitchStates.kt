/*
 * Extension functions that set a SwitchCompat's enabled flag, checked value, alpha, visibility and
 * label text in one call, so callers choose a whole state rather than setting fields one by one.
 * Disabled switches are drawn at half opacity and enabled ones fully opaque, and every function
 * makes the switch visible.
 */
package uk.co.quarator.iplayer.playerview.uistate

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat

private const val DISABLED_ALPHA_SWITCH = 0.5f
private const val ENABLED_ALPHA_SWITCH = 1.0f

internal fun SwitchCompat.disableUnchecked(@StringRes stringRes: Int,) {
    isEnabled = false
    // Setting isChecked from code fires any attached OnCheckedChangeListener when the value
    // actually changes.
    isChecked = false
    alpha = DISABLED_ALPHA_SWITCH
    visibility = View.VISIBLE
    text = context.getString(stringRes,)
}

internal fun SwitchCompat.disableChecked(@StringRes stringRes: Int,) {
    isEnabled = false
    isChecked = true
    alpha = DISABLED_ALPHA_SWITCH
    visibility = View.VISIBLE
    text = context.getString(stringRes,)
}

/**
 * Leaves isChecked untouched, so the switch keeps showing the checked value it already had.
 */
internal fun SwitchCompat.disableKeepingState(@StringRes stringRes: Int,) {
    isEnabled = false
    alpha = DISABLED_ALPHA_SWITCH
    visibility = View.VISIBLE
    text = context.getString(stringRes,)
}

internal fun SwitchCompat.enableUnchecked(@StringRes stringRes: Int,) {
    isEnabled = true
    isChecked = false
    alpha = ENABLED_ALPHA_SWITCH
    visibility = View.VISIBLE
    text = context.getString(stringRes,)
}

internal fun SwitchCompat.enableChecked(@StringRes stringRes: Int,) {
    isEnabled = true
    isChecked = true
    alpha = ENABLED_ALPHA_SWITCH
    visibility = View.VISIBLE
    text = context.getString(stringRes,)
}
