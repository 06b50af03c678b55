/*
 * Receives typed events with a status and info, and typed error messages.
 */
package uk.co.quarator.smpan;

public interface MetricsReporter {
    void reportEvent(String type, String status, String info);

    void reportError(String type, String message);
}
