/*
 * Translates MediaPlayerControls listener events into DecoderListener calls. Prepared becomes
 * onDecoderReady and ended becomes onDecoderEnded, volume and metadata go to
 * MediaPlayerListenerDefaults, and the remaining events are ignored.
 */
package uk.co.quarator.smpan;

public final class PlayerEventForwarder implements MediaPlayerControls.MediaPlayerListener {
    private final DecoderListener listener;

    public PlayerEventForwarder(DecoderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared() {

        // A null listener is allowed; forwarded events are then dropped.
        if (listener != null)
            listener.onDecoderReady();
    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onEnded() {

        if (listener != null)
            listener.onDecoderEnded();
    }

    @Override
    public void onError(int whatHappened) {
    }

    @Override
    public void onVolumeChanged(float volume) {
        MediaPlayerListenerDefaults.onVolumeChanged(this, volume);

    }

    @Override
    public void onMetadata(String type, String data) {
        MediaPlayerListenerDefaults.onMetadata(this, type, data);
    }

    @Override
    public void onTrackChanged(int track) {

    }
}
