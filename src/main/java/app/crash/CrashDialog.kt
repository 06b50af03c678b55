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
                    // Each callback answers the label on its button: positive always sends, neutral
                    // sends and negative doesn't send. Any change to the label order must keep these
                    // in step.
                    override fun onNeutral() = listener.send()
                    override fun onNegative() = listener.dontSend()
                    override fun onPositive() = listener.alwaysSend()
                })
    }
}
