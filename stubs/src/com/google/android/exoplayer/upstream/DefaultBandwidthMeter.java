// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.upstream.DefaultBandwidthMeter (not
// served): the bitrate of the last transfer.
package com.google.android.exoplayer.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements TransferListener {
    public static final long NO_ESTIMATE = -1;

    private long startMs;
    private long bytes;
    private long bitrateEstimate = NO_ESTIMATE;

    @Override
    public synchronized void onTransferStart() {
        startMs = SystemClock.elapsedRealtime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(int bytesTransferred) {
        bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd() {
        long elapsedMs = SystemClock.elapsedRealtime() - startMs;
        // Transfers shorter than a millisecond leave the estimate unchanged; ExoPlayer's meter
        // blends many transfers instead.
        if (elapsedMs > 0) bitrateEstimate = bytes * 8000 / elapsedMs;
    }

    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }
}
