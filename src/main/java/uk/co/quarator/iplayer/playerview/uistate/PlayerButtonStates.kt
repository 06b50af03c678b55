/*
 * Extension functions that put a PlayerButtonAccessibility's button into one of four display
 * states by setting its enabled flag, its accessibility state and description, its icon and its
 * visibility together. Each call overwrites the fields it sets, so the last call wins. The
 * disabled and hidden states set no icon and keep whatever icon the previous state left.
 */
package uk.co.quarator.iplayer.playerview.uistate

import android.view.View
import uk.co.quarator.iplayer.playerview.PlayerButtonAccessibility
import uk.co.quarator.iplayer.playerview.PlayerButtonAccessibility.ButtonState
import uk.co.quarator.iplayer.playerview.R

internal fun PlayerButtonAccessibility.applyPauseState() {
    playerButton.apply {
        isEnabled = true
        // The qualified receiver sends the call to the PlayerButtonAccessibility rather than to
        // the button that apply has in scope.
        this@applyPauseState.updateState(ButtonState.LoadingState, resources.getString(R.string.pause_content_description,),)
        setIcon(R.drawable.ic_pause,)
        visibility = View.VISIBLE
    }
}

internal fun PlayerButtonAccessibility.applyDisabledState() {
    playerButton.apply {
        // The button stays on screen but cannot be pressed, unlike the hidden state below.
        isEnabled = false
        this@applyDisabledState.updateState(ButtonState.PlayingState, resources.getString(R.string.disabled_content_description,),)
        visibility = View.VISIBLE
    }
}

internal fun PlayerButtonAccessibility.applyHiddenState() {
    playerButton.apply {
        isEnabled = false
        this@applyHiddenState.updateState(ButtonState.PausedState, null,)
        // INVISIBLE rather than GONE keeps the button's layout space, so neighbouring views do not
        // shift.
        visibility = View.INVISIBLE
    }
}

internal fun PlayerButtonAccessibility.applyPlayState() {
    playerButton.apply {
        isEnabled = true
        this@applyPlayState.updateState(ButtonState.IdleState, resources.getString(R.string.play_content_description,),)
        setIcon(R.drawable.ic_play,)
        visibility = View.VISIBLE
    }
}
