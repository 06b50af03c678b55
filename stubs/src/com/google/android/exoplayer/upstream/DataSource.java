// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.upstream.DataSource (not served): a
// 1.x data source is read through ExoPlayer 2.14.2's DataSource members.
package com.google.android.exoplayer.upstream;

public interface DataSource extends com.google.android.exoplayer2.upstream.DataSource {
}
