/*
 * Supplies the Android main-thread Looper wherever a LooperProvider is needed.
 */
package uk.co.quarator.smpan.playback.exo

import android.os.Looper

class MainLooperProvider: LooperProvider {
    override fun getLooper(): Looper {
        return Looper.getMainLooper()
    }
}
