package uk.co.quarator.iplayer.kids.profile.builder

import android.app.Activity
import android.view.View
import android.widget.Button

/**
 * The continue button of a wizard step. It starts disabled and is enabled once the step has a
 * value to pass on.
 */
class ContinueButtonController(
    activity: Activity,
    private val button: Button,
    onClickListener: View.OnClickListener
) {

    init {
        button.setOnClickListener(onClickListener)
        button.isEnabled = false
    }

    fun enable() {
        button.isEnabled = true
    }

    fun disable() {
        button.isEnabled = false
    }
}
