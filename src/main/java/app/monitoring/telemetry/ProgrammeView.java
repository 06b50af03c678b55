/*
 * Contract for a view that takes a title, an enabled state and one monitoring event.
 */
package app.monitoring.telemetry;

public interface ProgrammeView {
    void setTitle(String title);
    void setEnabled(boolean enabled);
    void setProgramme(MonitoringEvent event);
}
