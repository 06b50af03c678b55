package uk.co.quarator.smpan.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/**
 * Registers receivers with the application context.
 */
class ContextBroadcastRegistry(private val context: Context) : BroadcastRegistry {
    override fun register(receiver: BroadcastReceiver) {
        context.registerReceiver(receiver, IntentFilter())
    }

    override fun registerFor(receiver: BroadcastReceiver, actions: List<String>) {
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        context.registerReceiver(receiver, filter)
    }

    override fun unregister(receiver: BroadcastReceiver) {
        context.unregisterReceiver(receiver)
    }
}
