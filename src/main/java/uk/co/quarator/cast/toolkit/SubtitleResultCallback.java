/*
 * Completes a subtitle toggle. When the receiver acknowledges the sent message, it flips the
 * controller's subtitlesOn flag and the view's checked state. On failure it only logs and leaves
 * both unchanged.
 */
package uk.co.quarator.cast.toolkit;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

@SuppressWarnings("deprecation")
class SubtitleResultCallback implements ResultCallback<Status> {

    private static String TAG = "CastSubtitleCallback";
    private SubtitleController controller;

    SubtitleResultCallback(SubtitleController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            controller.setSubtitlesEnabled(!controller.isSubtitlesOn());
        } else {
            Log.e(TAG, "onResult: Sending message failed");
        }
    }
}
