/*
 * Player state that prepares content: building it creates a fresh decoder, and becoming active
 * posts a preparing analytics event. When the decoder is ready, playback starts from the stored
 * position; when it ends, playback is requested again. Pause and stop both stop the player, play
 * turns on autoplay, and new content or a failover re-enters this state, which creates another
 * decoder.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.PlaybackErrorInfo
import uk.co.quarator.smpan.playercontroller.media.MediaDurationFactory
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaPositionFactory
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.errors.SmpError
import uk.co.quarator.smpan.stats.av.AvPreparingEvent

class StatePreparing(
        private val playerController: PlayerController,
        private val eventBus: EventBus,
        private val mediaPosition: MediaPosition) : PlayerState(), EventBus.Producer<StatePreparing> {

    init {
        // Runs on every construction, so each re-entry through new content or failover replaces
        // the decoder.
        playerController.createDecoder()
    }

    override fun becomeActive() {
        eventBus.post(AvPreparingEvent())
    }

    override fun resignActive() {}

    /**
     * Pausing before playback starts is treated as a full stop.
     */
    override fun pauseEvent() = PlayerStopper(playerController, eventBus).stop()

    override fun playEvent() = AutoplayEnabler(playerController, eventBus).enableAutoplay()

    override fun stopEvent() = PlayerStopper(playerController, eventBus).stop()

    override fun errorEvent(smpError: SmpError) {
        ErrorStateHandler(playerController, eventBus, smpError).enterErrorState()
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
        // The new position goes to a fresh state instead of being stored, since mediaPosition is
        // read-only here.
        FSM.changeState(StatePreparing(playerController, eventBus, mediaPosition))
    }

    /**
     * A failed connection is replaced while preparing too: preparation restarts on the next one.
     */
    override fun failoverTo(position: MediaPosition) {
        FSM.changeState(StatePreparing(playerController, eventBus, position))
    }

    override fun bufferingEvent() {}

    override fun decoderReadyEvent() {
        PlaybackStarterAlt(playerController, eventBus, mediaPosition).start()
    }

    override fun decoderEndedEvent() {
        PlayRequester(playerController, eventBus).requestPlayback()
    }

    override fun decoderError(playbackError: MessageEvent) {
        // Unlike StatePlaying, this state sends the error message along with the position.
        eventBus.post(PlaybackErrorInfo(playbackError.message, mediaProgress.position))
    }

    override fun registerProducer() = eventBus.registerProducer(StatePreparing::class.java, this)

    override fun deregisterProducer() = eventBus.unregisterProducer(StatePreparing::class.java)

    val FSM: PlayerStateMachine get() = playerController.FSM

    /**
     * Same layout as in StatePlaying, but built from Long zeros.
     */
    override val mediaProgress get() = MediaProgress(MediaPositionFactory.fromLong(0), mediaPosition, MediaDurationFactory.fromLong(0), false)

    override fun setPlaybackRate(rate: PlayerAction) = rate.apply(playerController.decoder())

    override fun invoke(consumer: EventBus.Consumer<StatePreparing>) = consumer.invoke(this)
}
