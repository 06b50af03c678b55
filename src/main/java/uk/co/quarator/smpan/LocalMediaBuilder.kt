package uk.co.quarator.smpan

import android.content.Context
import com.google.android.exoplayer2.upstream.m.a_2
import uk.co.quarator.smpan.media.model.ResourcePair
import uk.co.quarator.smpan.media.model.UnknownMedia
import uk.co.quarator.smpan.media.model.UnknownValue

class LocalMediaBuilder(private val context: Context,
                        private val loader: MediaLoader,
                        private val resolver: MediaResolver,
                        private val dataSourceFactory: a_2,
                        private val key: ByteArray,
                        private val uriString: String,
                        private val label: String) {

    /**
     * The URI is passed through unchanged. The loaded player is wrapped with fixed "localdisk"
     * media and "dash" values.
     */
    fun build(): ContentSupplier {
        val mediaPlayer = resolver.resolve(context, dataSourceFactory, key)
        val player = loader.load(mediaPlayer, UriUtils.identity(uriString), label)
        return ContentSupplier(
            ResourcePair("", ""),
            UnknownMedia("localdisk"),
            player,
            UnknownValue("dash"))
    }
}
