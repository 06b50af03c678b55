package uk.co.quarator.smpan;

/**
 * What a MediaPlayerControls.MediaPlayerListener does with volume and metadata when it has no use
 * for them: nothing.
 */
public final class MediaPlayerListenerDefaults {

    private MediaPlayerListenerDefaults() {
    }

    public static void onVolumeChanged(MediaPlayerControls.MediaPlayerListener listener, float volume) {
    }

    public static void onMetadata(MediaPlayerControls.MediaPlayerListener listener, String key, String value) {
    }
}
