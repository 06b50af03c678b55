/*
 * Player state for active playback. While current, it has the controller's periodic executor run a
 * progress task that reads the controller's progress, stores it in a holder and announces it;
 * resignActive cancels that task. The holder is registered on the event bus as the
 * MediaProgressEvent producer at construction and is removed, together with this state's own
 * producer, in deregisterProducer. Play and decoder-ready events do nothing; other events go to
 * short-lived handler objects built from the controller and the bus.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.MediaPositionEvent
import uk.co.quarator.smpan.playerevents.MediaProgressEvent
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.errors.SmpError

class PlayingState(private val playerController: PlayerController, private val eventBus: EventBus): PlayerState(), EventBus.Producer<PlayingState> {

    /**
     * The same Runnable instance is used for schedule and cancel, so cancel can match the
     * scheduled task.
     */
    private val progressRunnable = Runnable{announceMediaProgress()}
    private val progressHolder = MediaProgressHolder()

    init {
        // Registered at construction, not in registerProducer, so the progress producer exists
        // even before this state becomes active.
        eventBus.registerProducer(MediaProgressEvent::class.java , progressHolder)
    }

    override fun becomeActive() {
        // Schedules the progress task at the controller's update interval.
        playerController.periodicExecutor.schedule(progressRunnable, playerController.updateInterval)
        // Notifies only when a resolved content connection exists; otherwise nothing happens.
        playerController.resolvedContentConnection?.notifyListener()
    }

    override fun resignActive() {
        playerController.periodicExecutor.cancel(progressRunnable)
    }

    override fun registerProducer() {
        eventBus.registerProducer(PlayingState::class.java, this)
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(PlayingState::class.java)
        eventBus.unregisterProducer(MediaProgressEvent::class.java)

    }

    override fun decoderReadyEvent() {
    }

    override fun bufferingEvent() {
        PlayerStateTransition(playerController, eventBus).transition()
    }

    override fun decoderEndedEvent() {
        PlayRequester(playerController , eventBus).requestPlayback()
    }

    override fun playEvent() {
    }

    override fun pauseEvent() {
        // Passes the current position so the pause handler keeps playback at this point.
        PausePlaybackHandler(playerController, eventBus, mediaProgress.position).pausePlayback()
    }

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus).initialise()
    }

    override fun errorEvent(error: SmpError) {
        ErrorStateHandler(playerController, eventBus, error).enterErrorState()
    }

    override fun seekToEvent(position: MediaPosition) {
        SeekHandler(eventBus, playerController).seek(position)
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
        BufferingStateHandler(playerController, eventBus, mediaPosition).enterBufferingState()
    }

    override fun failoverTo(mediaPosition: MediaPosition) {
        // Sets autoplay before the new decoder is created and the machine moves to StatePlaying at
        // the failover position.
        playerController.autoplay = true
        playerController.createDecoder()
        playerController.FSM.changeState(StatePlaying(playerController, eventBus, mediaPosition))
    }

    override val mediaProgress: MediaProgress get() = this.playerController.mediaProgress

    override fun invoke(consumer: EventBus.Consumer<PlayingState>){
        consumer.invoke(this)
    }

    private fun announceMediaProgress() {
        // Reads progress once, so the holder and the controller announcement receive the same
        // value.
        val progress = this.mediaProgress
        progressHolder.setProgress(progress)
        playerController.announceMediaProgress(progress)
    }

    override fun setPlaybackRate(rate: PlayerAction) {
        rate.apply(playerController.decoder())
        // Applies the rate to the decoder first, then records it on the state machine.
        playerController.FSM.playbackRate = rate
    }

    override fun decoderError(playbackError: MessageEvent) {
         eventBus.post(MediaPositionEvent(mediaProgress.position))
    }

    class MediaProgressHolder : EventBus.Producer<MediaProgressEvent> {
        private var progress: MediaProgress = MediaProgress.Zero()

        fun setProgress(progress: MediaProgress){
            this.progress = progress
        }

        override fun invoke(consumer: EventBus.Consumer<MediaProgressEvent>) {
            // A Zero progress yields nothing, so consumers receive no event until a real progress
            // value has been stored.
            if(progress !is MediaProgress.Zero) consumer.invoke(MediaProgressEvent(progress))
        }

    }
}
