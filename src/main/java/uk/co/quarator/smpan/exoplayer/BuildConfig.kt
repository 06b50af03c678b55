package uk.co.quarator.smpan.exoplayer

import com.google.android.exoplayer2.ExoPlayerLibraryInfo

/**
 * The decoding library's product token for the user agent.
 */
object BuildConfig {
    const val EXO_PRODUCT_NAME = "ExoPlayerLib"
    const val EXO_PRODUCT_VERSION = ExoPlayerLibraryInfo.VERSION
}
