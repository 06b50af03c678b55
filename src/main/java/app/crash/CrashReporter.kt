package app.crash

import android.app.Activity
import android.app.Application
import app.monitoring.telemetry.ProgrammeView
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.model.ErrorReport

object CrashReporter {

    private var crashDialogPending = false
    private lateinit var crashDialogMessageText: String
    private lateinit var crashDialogTitleText: String

    /**
     * The listener is set before AppCenter.start so it is already registered when the Crashes
     * service starts.
     */
    fun init(app: Application, appCenterApplicationSecret: String, crashDialogTitleText: String, crashDialogMessageText: String) {
        // Register our own CrashListener which is used to make a 'are you sure you want to send crash report' dialog
        Crashes.setListener(CrashListener())

        // Init AppCenter with the Crashes service
        AppCenter.start(app, appCenterApplicationSecret, Crashes::class.java)

        // showCrashDialog reads these lateinit fields, so init must run before
        // showPendingCrashDialog finds a pending dialog. Otherwise the read throws
        // UninitializedPropertyAccessException.
        this.crashDialogTitleText = crashDialogTitleText
        this.crashDialogMessageText = crashDialogMessageText
    }

    private class CrashListener : AbstractCrashesListener() {
        // When the AppCenter SDK has a crash to report, it asks us whether to wait for the user's confirmation (via
        // shouldAwaitUserConfirmation below).  We do, and we defer the crash dialog until the user returns to the app
        // in the foreground.  This is so that we can make sure the subsequent crash dialog is attached to the correct
        // activity.
        override fun shouldAwaitUserConfirmation(): Boolean {
            // The dialog is not shown here. The flag is set and the dialog waits for
            // showPendingCrashDialog.
            crashDialogPending = true
            return true
        }
    }

    fun subscribe(monitoringClient: ProgrammeView) {
        // The report arrives asynchronously. Only a non-null report is forwarded to the monitoring
        // client.
        Crashes.getLastSessionCrashReport().thenAccept {
            if (it != null) {
                sendCrashReport(it, monitoringClient)
            }
        }
    }

    /*
        It is possible that the app may not be in the foreground at app startup and we don't want to show the
        'are you sure you want to send this crash report' dialog in the wrong activity context.  So using a custom
        crashListener (extending the AppCenter AbstractCrashesListener above) we hook the AppCenter SDK and
        detect when a crash dialog is going to be shown.  We store this as a local variable
        crashDialogPending. showPendingCrashDialog shows the crash dialog only if crashDialogPending.
        */
    fun showPendingCrashDialog(activity: Activity) {
        // The flag is cleared before showing, so each pending request gives at most one dialog.
        if (crashDialogPending) {
            crashDialogPending = false
            showCrashDialog(activity)
        }
    }

    private fun showCrashDialog(activity: Activity) {
        // User choices go to CrashesAdapter.
        val crashDialog = CrashDialog(crashDialogTitleText, crashDialogMessageText, CrashesAdapter.INSTANCE)
        crashDialog.show(activity)
    }

    private fun sendCrashReport(crashReport: ErrorReport, monitoringClient: ProgrammeView) {
        // The report is converted by CrashEvents.toEvent and passed to setProgramme.
        monitoringClient.setProgramme(CrashEvents.toEvent(crashReport))
    }
}
