// Part of the ExoPlayer 1.x upstream stand-ins (not served): a 1.x data source that hands its
// reading on to an ExoPlayer 2.14.2 data source, reporting transfers to a 1.x TransferListener.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

abstract class ForwardingDataSource implements DataSource {
    private final com.google.android.exoplayer2.upstream.DataSource wrapped;

    ForwardingDataSource(com.google.android.exoplayer2.upstream.DataSource wrapped, TransferListener listener) {
        this.wrapped = wrapped;
        if (listener != null) wrapped.addTransferListener(adapt(listener));
    }

    static com.google.android.exoplayer2.upstream.TransferListener adapt(TransferListener listener) {
        return new com.google.android.exoplayer2.upstream.TransferListener() {
            // The 1.x listener has no initializing step, so this callback is dropped.
            @Override
            public void onTransferInitializing(com.google.android.exoplayer2.upstream.DataSource source, DataSpec dataSpec, boolean isNetwork) {
            }

            @Override
            public void onTransferStart(com.google.android.exoplayer2.upstream.DataSource source, DataSpec dataSpec, boolean isNetwork) {
                listener.onTransferStart();
            }

            @Override
            public void onBytesTransferred(com.google.android.exoplayer2.upstream.DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
                listener.onBytesTransferred(bytesTransferred);
            }

            @Override
            public void onTransferEnd(com.google.android.exoplayer2.upstream.DataSource source, DataSpec dataSpec, boolean isNetwork) {
                listener.onTransferEnd();
            }
        };
    }

    @Override
    public void addTransferListener(com.google.android.exoplayer2.upstream.TransferListener transferListener) {
        wrapped.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return wrapped.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return wrapped.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return wrapped.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return wrapped.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }
}
