/*
 * Player state for active playback. It holds a position that seeks update and that is handed on to
 * the pausing state, or to playback start when the decoder reports ready. Stop resets the player
 * through an initializer, errors go to the error handler, and a failover builds a new decoder and
 * re-enters this state at the given position. It registers itself as an event bus producer under
 * its own class.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaDurationFactory
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaPositionFactory
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaPositionEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

class StatePlaying(private val playerController: PlayerController,
                   private val eventBus: EventBus,
                   private var mediaPosition: MediaPosition) : PlayerState(), EventBus.Producer<StatePlaying> {

    override fun becomeActive() {}

    override fun resignActive() {}

    override fun pauseEvent() {
        FSM.changeState(StatePausing(playerController, eventBus, mediaPosition))
    }

    override fun playEvent() {}

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus).initialise()
    }

    override fun errorEvent(smpError: SmpError) {
        ErrorStateHandler(playerController, eventBus, smpError).enterErrorState()
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {}

    override fun bufferingEvent() {}

    override fun decoderReadyEvent() {
        PlaybackStarter(playerController, eventBus, mediaPosition).start()
    }

    override fun decoderEndedEvent() {}

    override fun decoderError(playbackError: MessageEvent) {
        eventBus.post(MediaPositionEvent(mediaProgress.position))
    }

    override fun seekToEvent(position: MediaPosition) {
        // Only stores the target; no decoder seek happens here.
        mediaPosition = position
    }

    override fun failoverTo(position: MediaPosition) {
        // The decoder is recreated before the state switch, so the new StatePlaying starts with
        // it.
        playerController.createDecoder()
        FSM.changeState(StatePlaying(playerController, eventBus, position))
    }

    override fun registerProducer() {
        eventBus.registerProducer(StatePlaying::class.java, this)
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(StatePlaying::class.java)
    }

    val FSM: PlayerStateMachine get() = playerController.FSM

    /**
     * Zero values fill the first and third slots, and only the second reflects the stored
     * position.
     */
    override val mediaProgress get() = MediaProgress(MediaPositionFactory.fromInt(0), mediaPosition, MediaDurationFactory.fromInt(0), false)

    override fun invoke(consumer: EventBus.Consumer<StatePlaying>) = consumer.invoke(this)
}
