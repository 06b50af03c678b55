// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.upstream.DefaultHttpDataSource (not
// served): reads over HTTP through ExoPlayer 2.14.2's DefaultHttpDataSource.
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Predicate;

public final class DefaultHttpDataSource extends ForwardingDataSource {
    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate, TransferListener listener) {
        super(create(userAgent, contentTypePredicate), listener);
    }

    private static com.google.android.exoplayer2.upstream.DataSource create(String userAgent, Predicate<String> contentTypePredicate) {
        com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory factory =
                new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent(userAgent);
        if (contentTypePredicate != null) factory.setContentTypePredicate(contentTypePredicate::evaluate);
        return factory.createDataSource();
    }
}
