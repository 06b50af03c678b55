package uk.co.quarator.smpan.playback.exo

import android.os.Looper

/**
 * The looper that renderer-building work reports on.
 */
interface LooperProvider {
    fun getLooper(): Looper
}
