/*
 * Pauses the player when a phone-state broadcast reports that the phone is ringing.
 */
package uk.co.quarator.smpan.telephony

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import uk.co.quarator.smpan.SmpPlayer

internal class IncomingCallReceiver(private val smp: SmpPlayer) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing state extra gives null, which the nullable equals treats as no match.
        if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING, ignoreCase = true)) {
            smp.pause()
        }
    }
}
