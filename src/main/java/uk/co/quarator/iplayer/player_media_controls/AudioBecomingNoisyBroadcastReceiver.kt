/*
 * Turns the system broadcast that audio is becoming noisy, for example when headphones are
 * unplugged, into a Pause media-controls event. It only listens while the controls are hidden:
 * hide registers the receiver and show unregisters it. Calls must therefore alternate, starting
 * with hide, because Android throws when asked to unregister a receiver that is not registered.
 */
package uk.co.quarator.iplayer.player_media_controls

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

internal class AudioBecomingNoisyBroadcastReceiver(
    private val context: Context,
    private val mediaControlsEventObserver: ControlsAttachable
) : BroadcastReceiver(), ControlsVisibility {

    private val noisyFilter =
        IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

    override fun show() {
        context.unregisterReceiver(this)
    }

    override fun hide() {
        context.registerReceiver(this, noisyFilter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            mediaControlsEventObserver.attach(MediaControlsEvent.Pause)
        }
    }
}
