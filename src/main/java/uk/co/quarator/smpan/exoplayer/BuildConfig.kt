package uk.co.quarator.smpan.exoplayer

import com.google.android.exoplayer2.ExoPlayerLibraryInfo

/**
 * The decoding library's product token for the user agent, and the decoder's own (as it names
 * itself in the user agent).
 */
object BuildConfig {
    const val EXO_PRODUCT_NAME = "ExoPlayerLib"
    const val EXO_PRODUCT_VERSION = ExoPlayerLibraryInfo.VERSION
    const val PRODUCT_NAME = "DashVideoOnDemandMediaDecoder"
    const val PRODUCT_VERSION = "1.0.4"
}
