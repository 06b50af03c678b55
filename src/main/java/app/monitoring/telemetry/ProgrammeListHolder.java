/*
 * Contract for an object that stores and returns a list of monitoring events.
 */
package app.monitoring.telemetry;

import java.util.List;

public interface ProgrammeListHolder {
    void setProgrammes(List<MonitoringEvent> monitoringEvent);
    List<MonitoringEvent> getProgrammes();
}
