// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.SingleSampleSource (not served): reads
// its one sample (a subtitles file) whole.
package com.google.android.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Reads the whole sample synchronously in prepare, once; ExoPlayer 1.x's class loads it on a
 * background Loader instead.
 */
public final class SingleSampleSource implements SampleSource {
    private final Uri uri;
    private final DataSource dataSource;
    public final MediaFormat format;
    private byte[] sample;

    public SingleSampleSource(Uri uri, DataSource dataSource, MediaFormat format) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.format = format;
    }

    @Override
    public synchronized void prepare() throws IOException {
        if (sample != null) return;
        try {
            dataSource.open(new DataSpec(uri));
            sample = Util.readToEnd(dataSource);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public long getDurationUs() {
        return format.durationUs;
    }

    public synchronized byte[] sample() {
        return sample;
    }
}
