/*
 * Drives CrashReporter end to end on the real App Center crash module. A crash log is written
 * where App Center stores crashes of the previous run, then init starts reporting with the app's
 * secret and dialog texts. A subscribed ProgrammeView collects telemetry until app_crash arrives.
 * The test then opens the consent dialog on an activity, clicks Always send, and waits for App
 * Center to record that choice and delete the stored crash file. Each wait polls for up to ten
 * seconds and idles the main looper on each pass, so work posted to the main thread can run.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.appcenter.Constants;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.json.ManagedErrorLogFactory;
import com.microsoft.appcenter.crashes.utils.ErrorLogHelper;
import com.microsoft.appcenter.ingestion.models.json.DefaultLogSerializer;
import com.microsoft.appcenter.utils.storage.FileManager;
import com.microsoft.appcenter.utils.storage.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.monitoring.telemetry.MonitoringEvent;
import app.monitoring.telemetry.ProgrammeView;
import kotlin.Pair;
import uk.co.quarator.iplayer.kids.R;

/**
 * Crash reporting as KidsApplication starts it: App Center finds the crash of the last session,
 * the crash goes to telemetry as app_crash, and the report waits for the user's answer in the
 * consent dialog, which reaches App Center (its service is out of reach, so the report stops
 * there).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void theLastCrashGoesToTelemetryAndItsReportWaitsForTheUsersAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The crash must be on disk before init, so App Center finds it as the crash of the last
        // session.
        File crashFile = storeCrashOfLastSession(app, new IllegalStateException("boom"));

        CrashReporter.INSTANCE.init(app, app.getString(R.string.app_center_app_secret),
                app.getString(R.string.app_center_crash_report_dialog_title),
                app.getString(R.string.app_center_crash_report_dialog_message));
        // The subscriber adds events to this list; its other two callbacks are not needed here.
        final List<MonitoringEvent> telemetry = new ArrayList<>();
        CrashReporter.INSTANCE.subscribe(new ProgrammeView() {
            @Override
            public void setTitle(String title) {
            }

            @Override
            public void setEnabled(boolean enabled) {
            }

            @Override
            public void setProgramme(MonitoringEvent event) {
                telemetry.add(event);
            }
        });
        await(() -> !telemetry.isEmpty());
        MonitoringEvent crash = telemetry.get(0);
        assertEquals("app_crash", crash.getMetricName());
        // The first property is the exception's toString line and the second is the crash time, so
        // the test reads them by position.
        Pair<String, String> line = crash.getProperties().get(0);
        assertEquals("line", line.getFirst());
        assertEquals("java.lang.IllegalStateException: boom", line.getSecond());
        assertEquals("crash_time_ms", crash.getProperties().get(1).getFirst());
        // Only checks that the reported crash time is not in the future.
        assertTrue(Long.parseLong(crash.getProperties().get(1).getSecond()) <= System.currentTimeMillis());

        // The dialog shows once the app is in front, and only once.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Retries showPendingCrashDialog on each poll until a dialog appears.
        await(() -> {
            CrashReporter.INSTANCE.showPendingCrashDialog(activity);
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the one passed to init.
        assertEquals(app.getString(R.string.app_center_crash_report_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second call after the answer shows nothing new, so the latest dialog is still the one
        // answered.
        CrashReporter.INSTANCE.showPendingCrashDialog(activity);
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // "Always send": App Center sends this report and sends later ones without asking.
        await(() -> SharedPreferencesManager.getBoolean(Crashes.PREF_KEY_ALWAYS_SEND) && !crashFile.exists());
        assertFalse(crashFile.exists());
    }

    // Writes a crash where App Center keeps the crash it caught before the app died.
    private static File storeCrashOfLastSession(Application app, Throwable throwable) throws Exception {
        Constants.loadFromContext(app);
        ManagedErrorLog log = ErrorLogHelper.createErrorLog(app, Thread.currentThread(), throwable,
                Collections.emptyMap(), System.currentTimeMillis() - 60000);
        DefaultLogSerializer serializer = new DefaultLogSerializer();
        // Registers the factory for the managed error log type with the serializer before the log
        // is written.
        serializer.addLogFactory(ManagedErrorLog.TYPE, ManagedErrorLogFactory.getInstance());
        // Named by the log id plus App Center's error log extension, inside its error storage
        // directory; the test later waits for this file to be removed.
        File file = new File(ErrorLogHelper.getErrorStorageDirectory(), log.getId() + ErrorLogHelper.ERROR_LOG_FILE_EXTENSION);
        FileManager.write(file, serializer.serializeLog(log));
        return file;
    }

    /**
     * Polls every 20 ms for up to ten seconds and idles the main looper before each check. The
     * final assert tests the condition once more at the deadline.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
