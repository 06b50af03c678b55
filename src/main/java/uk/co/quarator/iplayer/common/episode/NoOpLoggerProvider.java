/*
 * Supplies a ProgressReporter whose reportProgress ignores its id and listener, so the listener is
 * never called. Each get call returns a new instance.
 */
package uk.co.quarator.iplayer.common.episode;

import app.playback.progress.ProgressReporter;
import app.playback.progress.ReporterProvider;

public class NoOpLoggerProvider implements ReporterProvider {


    @Override
    public ProgressReporter get() {
        return new ProgressReporter() {
            @Override
            public void reportProgress(String id, Listener listener) {

            }
        };
    }
}
