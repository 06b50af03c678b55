// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.upstream.DefaultUriDataSource (not
// served): reads http(s), file, asset and content URIs through ExoPlayer 2.14.2's DefaultDataSource.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource extends ForwardingDataSource {
    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
        super(new com.google.android.exoplayer2.upstream.DefaultDataSource(context, userAgent, false), listener);
    }
}
