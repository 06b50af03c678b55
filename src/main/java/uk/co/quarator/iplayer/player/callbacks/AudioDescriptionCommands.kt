/*
 * Turns player lifecycle events into audio description handler calls: onStart calls the version
 * preference handler and onStop calls the selection handler, each with no arguments.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.audiodescription.AudioDescriptionSelectionHandler
import uk.co.quarator.iplayer.player.audiodescription.VersionPreferenceHandler

class AudioDescriptionCommands(
    private val turnAudioDescriptionOff: VersionPreferenceHandler,
    private val turnAudioDescriptionOn: AudioDescriptionSelectionHandler
) : PlayerLifecycleListener {

    override fun onStart() {
        turnAudioDescriptionOff.onVersionChanged()
    }

    override fun onStop() {
        turnAudioDescriptionOn.onAudioDescriptionSelected()
    }
}
