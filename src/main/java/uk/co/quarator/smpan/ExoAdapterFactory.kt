package uk.co.quarator.smpan

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Builds the low-level controls that play media from the given data sources with the given key.
 */
interface ExoAdapterFactory {
    fun resolve(context: Context, dataSourceFactory: DataSource.Factory, key: ByteArray): MediaPlayerControls
}
