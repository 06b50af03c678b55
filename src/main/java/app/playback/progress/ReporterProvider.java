/*
 * Supplies the ProgressReporter instance to use.
 */
package app.playback.progress;

public interface ReporterProvider {
    ProgressReporter get();
}
