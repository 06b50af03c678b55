package app.crash

import android.content.Context
import app.resources.StringResources
import app.ui.dialog.DialogCallbacks
import app.ui.dialog.DialogPresenter

class CrashDialog(private val title: String, private val message: String, private val listener: UserConfirmation) {

    fun show(activity: Context) {
        // Button labels are passed in the order: always send, send, don't send.
        DialogPresenter(activity, false).showDialog(title, message, activity.getString(StringResources.crash_dialog_always_send), activity.getString(StringResources.crash_dialog_send), activity.getString(StringResources.crash_dialog_dont_send),
                object : DialogCallbacks {
                    // Callback mapping is neutral to alwaysSend, negative to send and positive to
                    // dontSend. Any change to the label order must keep these in step.
                    override fun onNeutral() = listener.alwaysSend()
                    override fun onNegative() = listener.send()
                    override fun onPositive() = listener.dontSend()
                })
    }
}
