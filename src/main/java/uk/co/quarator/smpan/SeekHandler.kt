/*
 * Carries out a seek by clamping the target, telling the decoder, posting the jump range and
 * announcing the updated progress.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.SeekRangeEvent

class SeekHandler(
    private val eventBus: EventBus,
    private val playerController: PlayerController
) {

    fun seek(requestedPosition: MediaPosition) {
        // Compared by identity, so only the UNKNOWN instance itself is dropped.
        if (requestedPosition === MediaPosition.UNKNOWN) return
        var position = requestedPosition
        // Zero and negative targets become zero, e.g. -500 ms seeks to 0 ms.
        if (position.milliseconds <= 0) {
            position = MediaPosition.fromMilliseconds(0)
        }
        val player = playerController.decoder()
        val mediaProgress = playerController.getMediaProgress()
        val fromTime = mediaProgress.position
        // With no decoder the seek is skipped, yet the event and the progress update still go out.
        player?.seekTo(position.milliseconds)
        eventBus.post(SeekRangeEvent(fromTime, position))
        val updatedProgress = MediaProgress(
            mediaProgress.positionFactory,
            position,
            mediaProgress.durationFactory,
            mediaProgress.isPlaying)
        playerController.announceMediaProgress(updatedProgress)
    }
}
