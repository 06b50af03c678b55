/*
 * Extension functions that set a PlayerButtonAccessibility's button to an unavailable, toggle or
 * enabled state by setting its enabled flag and its accessibility state and description, setting
 * an icon in two of the three states, and then making the button visible.
 */
package uk.co.quarator.iplayer.playerview.uistate

import android.view.View
import uk.co.quarator.iplayer.playerview.PlayerButtonAccessibility
import uk.co.quarator.iplayer.playerview.PlayerButtonAccessibility.ButtonState
import uk.co.quarator.iplayer.playerview.R

internal fun PlayerButtonAccessibility.applyUnavailableState() {
    playerButton.apply {
        // No icon is set here, so the button keeps whatever icon the previous state set.
        isEnabled = false
        this@applyUnavailableState.updateState(ButtonState.PlayingState, resources.getString(R.string.unavailable_content_description,),)
        visibility = View.VISIBLE
    }
}

/**
 * enabled defaults to true; passing false keeps the toggle icon and description but makes the
 * button impossible to press.
 */
internal fun PlayerButtonAccessibility.applyToggleState(enabled: Boolean = true,) {
    playerButton.apply {
        isEnabled = enabled
        this@applyToggleState.updateState(ButtonState.LoadingState, resources.getString(R.string.toggle_content_description,),)
        setIcon(R.drawable.ic_toggle,)
        visibility = View.VISIBLE
    }
}

internal fun PlayerButtonAccessibility.applyEnabledState() {
    playerButton.apply {
        isEnabled = true
        this@applyEnabledState.updateState(ButtonState.IdleState, resources.getString(R.string.enabled_content_description,),)
        setIcon(R.drawable.ic_enabled,)
        visibility = View.VISIBLE
    }
}
