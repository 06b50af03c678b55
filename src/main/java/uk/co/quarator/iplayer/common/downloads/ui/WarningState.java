/*
 * Holds the warning text that the download control shows disabled.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public class WarningState {
    public final String warningText;

    public WarningState(String s) {
        warningText = s;
    }
}
