/*
 * Reports each SeekRangeEvent as a playhead move from its fromTime to its toTime. Then, if the
 * player was last seen in PlayingState, it sends onBuffering with that state's progress. A second
 * consumer tracks the current state from StateTransition events, so this follow-up depends on the
 * most recent transition delivered before the seek.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.PlayerState
import uk.co.quarator.smpan.PlayingState
import uk.co.quarator.smpan.StateTransition
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playerevents.SeekRangeEvent
import uk.co.quarator.smpan.stats.StatisticsSender

@ComponentAnnotation
class TrackScrub
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus) : EventBus.Consumer<SeekRangeEvent> {

    private var currentState: PlayerState? = null
    private val stateTransitionEventConsumer: EventBus.Consumer<StateTransition>

    init {
        eventBus.register(SeekRangeEvent::class.java, this)
        stateTransitionEventConsumer = object : EventBus.Consumer<StateTransition> {
            override fun invoke(payload: StateTransition) {
                currentState = payload.state
            }
        }
        eventBus.register(StateTransition::class.java, stateTransitionEventConsumer)
    }

    // We appear to be missing an AV event to say that scrubbing has actually finished.
    private fun tooHardToDetectWhenSeekingHasFinishedSoSendResumeState() {
        // The safe cast yields null for a null or non-playing state, so in those cases nothing
        // more is sent.
        val playingState = currentState as? PlayingState ?: return
        avStatisticsProvider.onBuffering(playingState.mediaProgress)
    }

    fun unregister(eventBus: EventBus) {
        eventBus.unregister(SeekRangeEvent::class.java, this)
    }

    override fun invoke(event: SeekRangeEvent) {
        avStatisticsProvider.onPlayheadMoved(event.fromTime, event.toTime, StatisticsSender.CUSTOM_PARAMS)

        // Runs after onPlayheadMoved, so the buffering report, when sent, always follows the move
        // report.
        tooHardToDetectWhenSeekingHasFinishedSoSendResumeState()
    }

}
