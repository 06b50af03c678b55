/*
 * Base class for the player state machine's states. Each player event is a method. States must
 * implement the core lifecycle events, while rate changes, failover, decoder errors and seeks
 * default to doing nothing. It also supplies a default empty progress and a readable name.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaDurationFactory
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaPositionFactory
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.errors.SmpError

abstract class PlayerState {
    // Class name without the "State" part
    override fun toString(): String {
        // Removes every occurrence of "State", so both PreparingState and StatePreparing print as
        // "Preparing".
        return javaClass.simpleName.replace("State","")
    }

    /**
     * Default progress is zero position, unknown second position, zero duration and false, for
     * states that have nothing playing.
     */
    open val mediaProgress: MediaProgress
        get() = MediaProgress(
            MediaPositionFactory.fromMillis(0L),
            MediaPosition.UNKNOWN,
            MediaDurationFactory.fromMillis(0L),
            false
        )

    /**
     * Whether the playout window clears its title and subtitle while the player is in this state.
     */
    open fun hidesMetadata(): Boolean = false

    /**
     * Optional hooks: a state overrides only those it reacts to, and the rest are ignored.
     */
    open fun setPlaybackRate(rate: PlayerAction){}
    open fun failoverTo(position: MediaPosition){}
    open fun decoderError(playbackError: MessageEvent){}
    open fun seekToEvent(position: MediaPosition) {}

    /**
     * Every concrete state must decide how to handle each of these events, even if only by doing
     * nothing.
     */
    abstract fun registerProducer();
    abstract fun decoderReadyEvent();
    abstract fun becomeActive();
    abstract fun playEvent();
    abstract fun bufferingEvent();
    abstract fun pauseEvent();
    abstract fun errorEvent(error: SmpError);
    abstract fun prepareToPlayNewContentAtPosition(position: MediaPosition)
    abstract fun resignActive();
    abstract fun decoderEndedEvent();
    abstract fun stopEvent();
    abstract fun deregisterProducer();
}
