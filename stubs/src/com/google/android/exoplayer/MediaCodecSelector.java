// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.MediaCodecSelector (not served).
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
