/*
 * Relays player progress to duration observers, wrapping each progress duration in an
 * AssetDuration. The player listener is attached only while the observer list is non-empty: the
 * first addObserver starts listening and removing the last observer stops it. Every progress
 * callback notifies all observers, even when the duration has not changed.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.analytics.smp.DurationObservable
import app.analytics.smp.DurationObserver
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.AssetDuration
import uk.co.quarator.smpan.MediaPlayer2
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class PlaybackProgressNotifier(private val smpObservable: MediaPlayer2) :
    DurationObservable {

    private val observers: MutableList<DurationObserver> = mutableListOf()

    private val progressListener = MediaPlayer2.ProgressListener {
        notifyObservers(it)
    }

    private fun startListening() =
        smpObservable.addProgressListener(progressListener)

    private fun stopListening() =
        smpObservable.removeProgressListener(progressListener)

    private fun notifyObservers(progress: MediaProgress) {
        observers.forEach {
            it.onDurationChanged(AssetDuration(progress.duration))
        }
    }

    override fun removeObserver(observer: DurationObserver) {
        observers.remove(observer)
        if (observers.isEmpty())
            stopListening()
    }

    override fun addObserver(observer: DurationObserver) {
        // The empty check runs before the add, so only the first observer registers the listener.
        // Adding the same observer twice stores it twice.
        if (observers.isEmpty())
            startListening()
        observers.add(observer)
    }
}
