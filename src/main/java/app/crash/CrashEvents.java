package app.crash;

import app.monitoring.telemetry.MonitoringEvent;

import com.microsoft.appcenter.crashes.model.ErrorReport;

import java.util.Date;
import java.util.List;

import kotlin.collections.m;
import kotlin.j;
import kotlin.text.k;

/**
 * conversion from crash (provided by the AppCenter SDK) to {@link MonitoringEvent}.
 */
public final class CrashEvents {

    public static MonitoringEvent toEvent(ErrorReport report) {
        return buildEvent(report);
    }

    private static MonitoringEvent buildEvent(ErrorReport report) {

        String reportText = report.c();
        // Null report text leaves firstLine null, which is reported as "unknown".
        List<String> lines = reportText == null ? null : k.c0(reportText);
        String firstLine = lines == null ? null : m.T(lines);

        Long crashTime = null;
        Date timeProp = report.a();
        if (timeProp != null) {
            // The crash time is milliseconds since the epoch, written as a decimal string.
            crashTime = timeProp.getTime();
        }

        // Missing values become "unknown", so both keys are always present in the event.
        return new MonitoringEvent("app_crash", m.j(
                j.a("line", firstLine != null ? firstLine : "unknown"),
                j.a("crash_time_ms", crashTime != null ? crashTime.toString() : "unknown")
            ), 0, 4, null);
    }
}
