/*
 * Assembles a content supplier for locally stored media. The factory resolves a media player from
 * the context, data source factory and key. The loader then sets that player up with the URI
 * string unchanged and the label. The result is wrapped with a fixed local-disk source and dash
 * metadata.
 */
package uk.co.quarator.smpan

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import uk.co.quarator.smpan.media.model.ContentMetadata
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.media.model.ResourcePair

class LocalMediaBuilder(private val context: Context,
                        private val loader: PlayerSetup,
                        private val resolver: ExoAdapterFactory,
                        private val dataSourceFactory: DataSource.Factory,
                        private val key: ByteArray,
                        private val uriString: String,
                        private val label: String?) {

    fun build(): ContentSupplier {
        val mediaPlayer = resolver.resolve(context, dataSourceFactory, key)
        // The label may be null and is passed through as it is.
        val player = loader.setup(mediaPlayer, UriUtils.identity(uriString), label)
        return ContentSupplier(
            ResourcePair("", ""),
            MediaContentSource("localdisk"),
            player,
            ContentMetadata("dash"))
    }
}
