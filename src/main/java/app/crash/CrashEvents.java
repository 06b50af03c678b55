/*
 * Turns an AppCenter ErrorReport into an app_crash MonitoringEvent with two string attributes: the
 * first stack-trace line and the crash time in epoch milliseconds. Each falls back to "unknown"
 * when absent. The event's own timestamp is the time of conversion, not the time of the crash.
 */
package app.crash;

import app.monitoring.telemetry.MonitoringEvent;

import com.microsoft.appcenter.crashes.model.ErrorReport;

import java.util.Date;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * conversion from crash (provided by the AppCenter SDK) to {@link MonitoringEvent}.
 */
public final class CrashEvents {

    public static MonitoringEvent toEvent(ErrorReport report) {
        return buildEvent(report);
    }

    private static MonitoringEvent buildEvent(ErrorReport report) {

        String reportText = report.getStackTrace();
        // An empty stack trace yields one empty line, so the line attribute is then an empty
        // string rather than "unknown".
        List<String> lines = reportText == null ? null : StringsKt.lines(reportText);
        String firstLine = lines == null ? null : CollectionsKt.firstOrNull(lines);

        Long crashTime = null;
        Date timeProp = report.getAppErrorTime();
        if (timeProp != null) {
            crashTime = timeProp.getTime();
        }

        return new MonitoringEvent("app_crash", CollectionsKt.listOf(
                TuplesKt.to("line", firstLine != null ? firstLine : "unknown"),
                TuplesKt.to("crash_time_ms", crashTime != null ? crashTime.toString() : "unknown")
            ), System.currentTimeMillis());
    }
}
