/*
 * Pauses playback on an incoming call, but only while the player is playing. Each playing callback
 * registers IncomingCallReceiver for phone-state broadcasts and adds four listeners. The first of
 * ended, stopping, paused or error unregisters the receiver and removes all four. The lateinit
 * fields hold the listener instances added last, so removal targets those same objects.
 */
package uk.co.quarator.smpan.telephony

import android.telephony.TelephonyManager
import uk.co.quarator.smpan.EndedListener
import uk.co.quarator.smpan.ErrorStateListener
import uk.co.quarator.smpan.PausedListener
import uk.co.quarator.smpan.PlayingListener
import uk.co.quarator.smpan.SmpPlayer
import uk.co.quarator.smpan.StoppingListener
import uk.co.quarator.smpan.broadcast.BroadcastRegistry
import uk.co.quarator.smpan.playrequest.errors.SmpError

class PhoneCallController(smp: SmpPlayer, broadcastReceiverRegistrar: BroadcastRegistry) {
    /**
     * Assigned only in registerListeners; reading them before that, as unregisterListeners does,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var endedListener: EndedListener
    private lateinit var stoppingListener: StoppingListener
    private lateinit var pausedListener: PausedListener
    private lateinit var errorStateListener: ErrorStateListener

    init {
        val receiver = IncomingCallReceiver(smp)
        // Single action, so the receiver is registered only for phone-state changes.
        val actionCode = ArrayList<String>(1).apply {
            add(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        }

        smp.addPlayingListener(object : PlayingListener {
            override fun playing() {
                broadcastReceiverRegistrar.registerFor(receiver, actionCode)
                // Runs after registration, so any later stop, pause, end or error can undo it.
                registerListeners(smp, broadcastReceiverRegistrar, receiver)
            }

            override fun notPlaying() {}
        })
    }

    private fun registerListeners(smp: SmpPlayer, broadcastRegistry: BroadcastRegistry, receiver: IncomingCallReceiver) {
        endedListener = object : EndedListener {
            override fun ended() {
                broadcastRegistry.unregister(receiver)
                unregisterListeners(smp)
            }
        }
        stoppingListener = object : StoppingListener {
            override fun stopping() {
                broadcastRegistry.unregister(receiver)
                unregisterListeners(smp)
            }
        }
        pausedListener = object : PausedListener {
            override fun paused() {
                broadcastRegistry.unregister(receiver)
                unregisterListeners(smp)
            }
        }
        errorStateListener = object : ErrorStateListener {
            // An error ends call watching the same way as a pause or stop does; leaving the error
            // state does nothing.
            override fun error(errorMessage: SmpError) {
                broadcastRegistry.unregister(receiver)
                unregisterListeners(smp)
            }

            override fun leavingError() {
            }
        }


        // Listeners are added only after all four fields are set, so any callback can remove all
        // of them.
        smp.addPausedListener(pausedListener)
        smp.addStoppingListener(stoppingListener)
        smp.addEndedListener(endedListener)
        smp.addErrorStateListener(errorStateListener)
    }

    private fun unregisterListeners(smp: SmpPlayer) {
        smp.removeStoppingListener(stoppingListener)
        smp.removeEndedListener(endedListener)
        smp.removePausedListener(pausedListener)
        smp.removeErrorStateListener(errorStateListener)
    }
}
