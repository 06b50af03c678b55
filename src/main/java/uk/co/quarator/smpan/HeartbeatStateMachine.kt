/*
 * Decides which heartbeat to send and when, driven by periodic beat() calls and by player and
 * event bus signals. While paused, beat() does nothing; otherwise the first beat after an
 * IntentToPlayEvent sends an initial heartbeat, and later beats send recurring ones. Stop and end
 * callbacks share one path that sends at most one ended heartbeat. That path is guarded by
 * endHeartbeatSent, which a resolution request or playback start clears and an IdleState event
 * sets. The same events start or reset the CommonAvReporting beater.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.media.resolution.MediaResolutionRequest
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playercontroller.PlaybackCommencedEvent
import uk.co.quarator.smpan.playerevents.IntentToPlayEvent

@ComponentAnnotation
internal class HeartbeatStateMachine(
        smp: SmpPlayer,
        eventBus: EventBus,
        private val heartBeatSender: HeartbeatReporter,
        private val commonAvReportingBeater: CommonAvReporting) : Beater {

    private lateinit var loadInvokedEventConsumer: EventBus.Consumer<MediaResolutionRequest>
    private lateinit var playbackCommencedConsumer: EventBus.Consumer<PlaybackCommencedEvent>
    private lateinit var errorConsumer: EventBus.Consumer<IdleState>
    private lateinit var intentToPlayConsumer: EventBus.Consumer<IntentToPlayEvent>

    /**
     * Paused is set by the paused callback and cleared only by playing(); notPlaying() leaves it
     * unchanged.
     */
    private var paused = false
    private var endHeartbeatSent = false
    /**
     * This is cleared only by IntentToPlayEvent, so a new load without a fresh intent to play
     * continues with recurring heartbeats.
     */
    private var sentInitialHeartbeat = false

    init {
        registerConsumers(eventBus)
        registerListeners(smp)
    }

    private fun registerConsumers(eventBus: EventBus) {
        loadInvokedEventConsumer = EventBus.Consumer<MediaResolutionRequest> {
            endHeartbeatSent = false
            commonAvReportingBeater.reset()
        }

        playbackCommencedConsumer = EventBus.Consumer<PlaybackCommencedEvent> {
            commonAvReportingBeater.start()
            endHeartbeatSent = false
        }

        // Marking the end as already sent means a stop or end that follows an IdleState event
        // sends no ended heartbeat until a new load or playback start.
        errorConsumer = EventBus.Consumer<IdleState> {
            commonAvReportingBeater.reset()
            endHeartbeatSent = true
        }

        intentToPlayConsumer = EventBus.Consumer<IntentToPlayEvent> {
            sentInitialHeartbeat = false
        }

        eventBus.register(MediaResolutionRequest::class.java, loadInvokedEventConsumer)
        eventBus.register(PlaybackCommencedEvent::class.java, playbackCommencedConsumer)
        eventBus.register(IdleState::class.java, errorConsumer)
        eventBus.register(IntentToPlayEvent::class.java, intentToPlayConsumer)
    }

    private fun registerListeners(smp: SmpPlayer) {
        smp.addStoppingListener(object : StoppingListener{
            override fun stopping() {
                sendHeartbeatForEndingContent()
            }

        })

        smp.addEndedListener(object : EndedListener {
            override fun ended() {
                sendHeartbeatForEndingContent()
            }
        })

        smp.addPausedListener(object : PausedListener{
            override fun paused() {
                this@HeartbeatStateMachine.paused = true
            }

        })

        smp.addPlayingListener(object : PlayingListener{
            override fun notPlaying() {
            }

            override fun playing() {
                paused = false
            }
        })
    }

    /**
     * Stopping and then ending sends one ended heartbeat, because the flag blocks the second call,
     * but the beater is reset each time.
     */
    private fun sendHeartbeatForEndingContent() {
        if (!endHeartbeatSent) {
            heartBeatSender.sendEndedHeartbeat()
            endHeartbeatSent = true
        }
        commonAvReportingBeater.reset()
    }

    /**
     * The first timed beat sends the initial heartbeat and sets the flag; from then on, each beat
     * sends a recurring heartbeat.
     */
    private fun sendTimedHeartbeat() {
        when {
            sentInitialHeartbeat ->
                heartBeatSender.sendRecurringHeartbeat()
            else -> {
                heartBeatSender.sendInitialHeartbeat()
                sentInitialHeartbeat = true
            }
        }

    }

    /**
     * A beat while paused is dropped rather than queued, so no initial heartbeat is sent until
     * playback resumes.
     */
    override fun beat() {
        if (!paused) sendTimedHeartbeat()
    }
}
