/*
 * Handles messages from a cast channel and switches subtitles on the controller for the exact
 * strings subtitlesOn and subtitlesOff. Any other message is ignored, and so is the namespace.
 */
package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

class SubtitleMessageHandler implements Cast.MessageReceivedCallback {

    private SubtitleController controller;

    SubtitleMessageHandler(SubtitleController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        // message must be non-null; the match is exact and case-sensitive.
        if(message.equals("subtitlesOn")) {
            controller.setSubtitlesEnabled(true);
        }
        if(message.equals("subtitlesOff")) {
            controller.setSubtitlesEnabled(false);
        }
    }
}
