// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.dash.mpd.MediaPresentationDescription
// (not served): the periods of an ExoPlayer 2.14.2 DashManifest in the 1.x shape.
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

public class MediaPresentationDescription {
    public final long duration;
    public final boolean dynamic;
    private final DashManifest manifest;

    MediaPresentationDescription(DashManifest manifest) {
        this.manifest = manifest;
        this.duration = manifest.durationMs;
        this.dynamic = manifest.dynamic;
    }

    public final int getPeriodCount() {
        return manifest.getPeriodCount();
    }

    public final Period getPeriod(int index) {
        return new Period(manifest.getPeriod(index));
    }
}
