/*
 * Shows the network and playback error dialogs through the dialog host, loading the title and
 * message from string resources.
 */
package uk.co.quarator.iplayer.playback;

import android.content.Context;

import app.ui.dialog.DialogCallbacks;
import app.ui.dialog.DialogHost;
import app.resources.StringResources;

public class PlaybackDialogs {


    private final DialogHost dialogs;
    private final Context context;

    public PlaybackDialogs(Context context, DialogHost dialogs) {
        this.context = context;
        this.dialogs = dialogs;
    }

    public void showNetworkError(DialogCallbacks callbacks) {
        String title = getString(StringResources.networkErrorTitle);
        String message = getString(StringResources.networkErrorMessage);
        String okBtn = "OK";
        // The button label is a fixed "OK" literal rather than a resource, so it does not change
        // with locale.
        dialogs.showDialog(title, message, okBtn, null, null, callbacks);
    }

    public void showPlaybackError(DialogCallbacks callbacks) {
        String title = getString(StringResources.playbackErrorTitle);
        String message = getString(StringResources.playbackErrorMessage);
        String okBtn = "OK";
        dialogs.showDialog(title, message, okBtn, null, null, callbacks);
    }

    /**
     * Resolves a resource id through the context's Resources; an unknown id makes getString throw
     * Resources.NotFoundException.
     */
    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

}
