// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.MediaFormat (not served).
package com.google.android.exoplayer;

public final class MediaFormat {
    public final String trackId;
    public final String mimeType;
    public final long durationUs;
    public final String language;

    private MediaFormat(String trackId, String mimeType, long durationUs, String language) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.durationUs = durationUs;
        this.language = language;
    }

    public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate, long durationUs,
                                               String language) {
        // Drops the bitrate, which ExoPlayer's MediaFormat keeps.
        return new MediaFormat(trackId, mimeType, durationUs, language);
    }
}
