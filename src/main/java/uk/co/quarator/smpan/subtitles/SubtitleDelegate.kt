/*
 * Holds subtitle availability for the current media and the user's show/hide choice, and relays
 * both to registered listeners. Availability arrives as BooleanResult events on the bus. Each
 * MediaResolutionRequest resets it to null, which reads as unavailable until a new result arrives.
 * subtitlesOn and subtitlesOff notify listeners first, then persist the choice, then post an event
 * that the stats consumers record. A listener added later gets the current shown/hidden state and
 * availability at once.
 */
package uk.co.quarator.smpan.subtitles

import app.errors.EventBus
import uk.co.quarator.smpan.BooleanResult
import uk.co.quarator.smpan.MediaPlayer2
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.media.resolution.MediaResolutionRequest
import uk.co.quarator.smpan.playerevents.SubtitlesOffEvent
import uk.co.quarator.smpan.playerevents.SubtitlesOnEvent
import uk.co.quarator.smpan.preferences.SubtitlesSettingsRepository

@ComponentAnnotation
class SubtitleDelegate(private val subtitlesSettingsRepository: SubtitlesSettingsRepository,
                       private val eventBus: EventBus) {
    /**
     * Null means no BooleanResult has arrived since construction or since the last
     * MediaResolutionRequest.
     */
    private var subtitlesAvailability: BooleanResult? = null
    /**
     * A plain list with no duplicate check. A listener added twice is notified twice per change,
     * and one remove call drops only one of those entries.
     */
    private val subtitlesStatusListeners = ArrayList<MediaPlayer2.SubtitlesStatusListener>()

    private val subtitlesAvailabilityConsumer: EventBus.Consumer<BooleanResult> =
            EventBus.Consumer<BooleanResult> { storeSubtitlesAvailabileAndUpdateAvailabilty(it) }

    /**
     * A null result and a result whose valid flag is false both give false.
     */
    private val areSubtitlesAvailable: Boolean
        get() = subtitlesAvailability?.valid ?: false

    /**
     * Clears availability on each new media resolution so that the previous media's result does
     * not carry over.
     */
    private val resetSubtitleState: EventBus.Consumer<MediaResolutionRequest> =
            EventBus.Consumer<MediaResolutionRequest> { storeSubtitlesAvailabileAndUpdateAvailabilty(null) }

    init {
        eventBus.register(BooleanResult::class.java, subtitlesAvailabilityConsumer)
        eventBus.register(MediaResolutionRequest::class.java, resetSubtitleState)
    }

    /**
     * Stores the value and then notifies every listener, even when the value has not changed.
     */
    private fun storeSubtitlesAvailabileAndUpdateAvailabilty(subtitlesAvailability: BooleanResult?) {
        this.subtitlesAvailability = subtitlesAvailability
        this.subtitlesStatusListeners.forEach {
            updateSubtitleAvailablity(it)
        }
    }

    private fun updateSubtitleAvailablity(it: MediaPlayer2.SubtitlesStatusListener) {
        when (areSubtitlesAvailable) {
            true -> it.subtitlesAvailable()
            false -> it.subtitlesUnavailable()
        }
    }

    /**
     * Replays the current state to the new listener straight away: first shown or hidden as read
     * from the repository, then availability.
     */
    fun addSubtitlesStatusListener(subtitlesStatusListener: MediaPlayer2.SubtitlesStatusListener) {
        subtitlesStatusListeners.add(subtitlesStatusListener)
        if (subtitlesSettingsRepository.isUserRequestingSubtitles) {
            subtitlesStatusListener.subtitlesShown()
        } else {
            subtitlesStatusListener.subtitlesHidden()
        }
        updateSubtitleAvailablity(subtitlesStatusListener)
    }

    /**
     * Returns true only if the listener was registered. A null or unknown listener gives false.
     */
    fun removeSubtitlesStatusListener(subtitlesStatusListener: MediaPlayer2.SubtitlesStatusListener?): Boolean {
        return subtitlesStatusListeners.remove(subtitlesStatusListener)
    }

    /**
     * Listeners are told before the choice is persisted and before SubtitlesOffEvent is posted on
     * the bus.
     */
    fun subtitlesOff() {
        subtitlesStatusListeners.forEach {
            it.subtitlesHidden()
        }
        subtitlesSettingsRepository.setUserIsRequestingSubtitles(false)
        eventBus.post(SubtitlesOffEvent())
    }

    /**
     * Mirrors subtitlesOff: listeners first, then the stored choice, then SubtitlesOnEvent.
     */
    fun subtitlesOn() {
        subtitlesStatusListeners.forEach {
            it.subtitlesShown()
        }
        subtitlesSettingsRepository.setUserIsRequestingSubtitles(true)
        eventBus.post(SubtitlesOnEvent())
    }
}
