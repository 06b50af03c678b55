/*
 * Registers receivers with the given context and remembers them, so unregister reaches the context
 * only for receivers registered here.
 */
package uk.co.quarator.smpan.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/**
 * Registers receivers with the given context, and unregisters only those it registered.
 */
class ContextBroadcastRegistry(private val context: Context) : BroadcastRegistry {
    /**
     * A set, so a receiver registered twice is held once and removed by one unregister.
     */
    private val registered = HashSet<BroadcastReceiver>()

    /**
     * Registers with a filter that holds no actions.
     */
    override fun register(receiver: BroadcastReceiver) = registerFor(receiver, emptyList())

    override fun registerFor(receiver: BroadcastReceiver, actions: List<String>) {
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        context.registerReceiver(receiver, filter)
        registered.add(receiver)
    }

    override fun unregister(receiver: BroadcastReceiver) {
        // Unknown or already removed receivers are skipped, avoiding the IllegalArgumentException
        // Context.unregisterReceiver throws for them.
        if (registered.remove(receiver)) {
            context.unregisterReceiver(receiver)
        }
    }
}
