/*
 * Drives a subtitle toggle for media playing on a Cast receiver, through the SubtitleView2
 * interface. The constructor registers a SubtitleMessageHandler on the custom message namespace.
 * onMediaChanged detaches earlier listeners. For live media with text tracks it shows a toggle.
 * For other media it sends subtitlesOff and hides the toggle, and for non-live media it also
 * attaches a listener that finishes the view when the player goes idle. Tapping the toggle sends
 * subtitlesOn or subtitlesOff, and SubtitleResultCallback flips subtitlesOn only after the
 * receiver accepts the message.
 */
package uk.co.quarator.cast.toolkit;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

@SuppressWarnings("deprecation")
class SubtitleController {

    private SubtitleView2 view;
    private SubtitleStateReader reader;
    /**
     * Set from the receiver's status or after a confirmed send; the click handler reads it to
     * choose which message to send.
     */
    private boolean subtitlesOn;
    private CastController controller;
    /**
     * Set only by bindListener. unbind removes the message callbacks only while this is non-null.
     */
    private RemoteMediaClient.Listener remoteListener;
    private final CastButtonController state;

    /**
     * On a queue status update, finishes the view when connected and the player state is 1; every
     * other callback does nothing.
     */
    private static class FinishOnIdleListener implements RemoteMediaClient.Listener {

        private final CastController controller;
        private final SubtitleView2 view;

        FinishOnIdleListener(CastController controller, SubtitleView2 view) {
            this.controller = controller;
            this.view = view;
        }

        @Override
        public void onAdBreakStatusUpdated() {
        }

        @Override
        public void onMetadataUpdated() {
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        @Override
        public void onQueueStatusUpdated() {
            if (controller.isConnected()) {
                CastSession session = controller.getSession();
                if (session != null) {
                    RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
                    // Player state 1 is the Cast idle state, so the view closes once the receiver
                    // goes idle.
                    if (remoteMediaClient.getPlayerState() == 1) {
                        view.finish();
                    }
                }
            }
        }

        @Override
        public void onSendingRemoteMediaRequest() {

        }

        @Override
        public void onStatusUpdated() {
        }
    }

    SubtitleController(SubtitleView2 view, SubtitleStateReader reader, CastController controller, CastButtonController state) {
        this.view = view;
        this.reader = reader;
        this.controller = controller;
        this.state = state;

        SubtitleMessageHandler subtitleMessageHandler = new SubtitleMessageHandler(this);

        // Registered only if connected at construction; with no session, this instance handles no
        // incoming subtitle messages.
        try {
            if (controller.isConnected()) {
                CastSession session = controller.getSession();
                if (session != null) {
                    session.setMessageReceivedCallbacks("urn:x-cast:uk.co.quarator.cast", subtitleMessageHandler);
                }
            }
        } catch (IOException e) {
            // The IOException from registering is only printed, so construction still completes.
            e.printStackTrace();
        }
    }

    private void attachListener(RemoteMediaClient remoteMediaClient) {
        remoteListener = new FinishOnIdleListener(controller, view);
        remoteMediaClient.addListener(remoteListener);
    }

    private void bindListener() {
        // The view is reset every time, even when nothing is connected and no listener gets
        // attached.
        view.reset();
        if (controller.isConnected()) {
            CastSession session = controller.getSession();
            if (session != null) {

                RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
                attachListener(remoteMediaClient);
            }
        }
    }

    private void disableSubtitles() {
        if (controller.isConnected()) {
            CastSession session = controller.getSession();
            if (session != null) {
                // Sent without a result callback, so subtitlesOn is left unchanged here.
                session.sendMessage("urn:x-cast:uk.co.quarator.cast", "subtitlesOff");
            }
        }
        view.hideButton();
    }

    private void showToggle() {
        if (reader.hasSubtitleTracks(controller)) {
            // The starting checked state comes from the receiver's custom status data, and is
            // false if that data is absent.
            subtitlesOn = reader.areSubtitlesEnabled(controller);

            view.showButton();
            view.setChecked(subtitlesOn);
            view.setToggleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String messageToSend;
                    // The message is the opposite of the current flag; the flag itself changes
                    // only when the send is confirmed.
                    if (subtitlesOn) {
                        messageToSend = "subtitlesOff";
                    } else {
                        messageToSend = "subtitlesOn";
                    }
                    // When disconnected, a tap sends nothing and changes nothing.
                    if (controller.isConnected()) {
                        CastSession session = controller.getSession();
                        if (session != null) {
                            PendingResult<Status> result = session.sendMessage("urn:x-cast:uk.co.quarator.cast", messageToSend);
                            result.setResultCallback(new SubtitleResultCallback(SubtitleController.this));
                        }
                    }
                }
            });
        } else {
            view.hideButton();
        }
    }

    private void removeRemoteListener(RemoteMediaClient.Listener listener) {
        CastSession session = controller.getSession();
        if (session != null && session.getRemoteMediaClient() != null) {
            session.getRemoteMediaClient().removeListener(listener);
        }
    }

    void createOptionsMenu(AppCompatActivity activity, Menu menu, int resId) {
        state.addButtonToMenu(activity, menu, resId);
    }

    boolean isSubtitlesOn() {
        return subtitlesOn;
    }

    void unbind() {
        // With no idle listener attached, nothing is removed, message callbacks included.
        if (remoteListener != null) {
            removeRemoteListener(remoteListener);
            remoteListener = null;
            try {
                if (controller.isConnected()) {
                    CastSession session = controller.getSession();
                    if (session != null) {
                        session.removeMessageReceivedCallbacks("urn:x-cast:uk.co.quarator.cast");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void onMediaChanged() {
        // Detaches the previous idle listener first, so repeated media changes leave at most one
        // attached.
        unbind();
        MediaItem mediaInfo = controller.getMedia();
        // With no current media, the view is left as it was.
        if (mediaInfo != null) {
            view.setTitle(mediaInfo.getSubtitle());
            if (mediaInfo.isLive()) {
                if (reader.hasSubtitleTracks(controller)) {
                    showToggle();
                } else {
                    // Live media without text tracks also sends subtitlesOff, unlike the hide-only
                    // branch inside showToggle.
                    disableSubtitles();
                }
            } else {
                disableSubtitles();
                bindListener();
            }
        }
    }

    void setSubtitlesEnabled(boolean subtitlesOn) {
        this.subtitlesOn = subtitlesOn;
        // Keeps the flag and the view's checked state in step.
        view.setChecked(subtitlesOn);
    }
}
