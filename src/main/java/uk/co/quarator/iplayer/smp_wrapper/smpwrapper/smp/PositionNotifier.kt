/*
 * Relays player progress to position observers, but only when the position changes. Each progress
 * callback writes a Position into a delegated property, and PositionProperty's afterChange
 * compares it with the previous value before notifying. The player listener is attached when the
 * first observer is added and detached when the list becomes empty.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.analytics.smp.PlaybackPositionObservable
import app.analytics.smp.PlaybackPositionObserver
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position
import uk.co.quarator.smpan.MediaPlayer2
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PositionNotifier(private val smpObservable: MediaPlayer2) :
    PlaybackPositionObservable {

    private val observers: MutableList<PlaybackPositionObserver> = mutableListOf()

    private val progressListener = MediaPlayer2.ProgressListener {
        onProgress(it)
    }

    /**
     * This starts as null, so the first non-null position always notifies. Whether later repeats
     * are dropped depends on how Position defines equality.
     */
    private var position by PositionProperty(null, this)

    private fun startListening() =
        smpObservable.addProgressListener(progressListener)

    private fun stopListening() =
        smpObservable.removeProgressListener(progressListener)

    private fun onProgress(progress: MediaProgress) {
        updatePosition(Position(progress.positionMillis))
    }

    private fun updatePosition(newPosition: Position) {
        position = newPosition
    }

    override fun removeObserver(observer: PlaybackPositionObserver) {
        observers.remove(observer)
        if (observers.isEmpty())
            stopListening()
    }

    override fun addObserver(observer: PlaybackPositionObserver) {
        if (observers.isEmpty())
            // The stored position is not cleared on stop, so after a restart the new first
            // observer is not told of a position equal to the last one seen.
            startListening()
        observers.add(observer)
    }

    // Notifies observers only when a new, different position is set
    private class PositionProperty(
        initialValue: Position?,
        private val notifier: PositionNotifier
    ) : ObservableProperty<Position?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Position?, newValue: Position?) {
            // Null is never delivered. The nested class can read the outer class's private
            // observers list because Kotlin lets nested classes access private members of their
            // outer class.
            if(newValue != null && newValue != oldValue)
                notifier.observers.forEach {
                    it.onPositionChanged(newValue)
                }
        }
    }

}
