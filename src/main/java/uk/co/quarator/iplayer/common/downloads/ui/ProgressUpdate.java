/*
 * Progress bar value and title text for the downloading state of a row.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public class ProgressUpdate {
    public final int progress;
    public final String text;

    public ProgressUpdate(int progress, String text) {
        this.progress = progress;
        this.text = text;
    }
}
