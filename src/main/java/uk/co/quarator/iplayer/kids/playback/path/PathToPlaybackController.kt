/*
 * Resolves a path request by storing the caller's PlaybackCommands and handing the request's path
 * to the consumer use case. Later listener events are forwarded: accepted bill-shock and RRC items
 * go to their own handlers. A finished flow clears the state holder and then resets the stored
 * callback. notifyChecksComplete releases that same callback.
 */
package uk.co.quarator.iplayer.kids.playback.path

import uk.co.quarator.iplayer.playback.model.PathToPlaybackStateHolder
import uk.co.quarator.iplayer.playback.model.PlaybackCommands
import uk.co.quarator.iplayer.playback.model.pathrequest.PathRequest
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathConsumer
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathConsumerAdapter
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathResolver
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackListener
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackItem
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackPathHandler

class PathToPlaybackController(private val pathToPlaybackUseCase: PathConsumer, private val billShockAcknowledgementUseCase: PlaybackPathHandler, private val rrcAcknowledgementUseCase: PathConsumerAdapter, private val playRequestCancelledUseCase: PathToPlaybackStateHolder) : PathToPlaybackListener, PathResolver {

    /**
     * Holds only the latest callback: a second resolve replaces it, and onFinished resets it
     * without clearing it.
     */
    private var playbackCallback: PlaybackCommands? = null

    override fun resolve(playRequest: PathRequest, pathToPlaybackCallback: PlaybackCommands) {
        playbackCallback = pathToPlaybackCallback
        pathToPlaybackUseCase.accept(playRequest.getPath())
    }

    override fun onFinished() {
        playRequestCancelledUseCase.clear()
        playbackCallback?.reset()
    }

    override fun onRrcAccepted(pathToPlaybackRequest: PlaybackItem) {
        rrcAcknowledgementUseCase.dispatch(pathToPlaybackRequest)
    }

    override fun onBillShockAccepted(pathToPlaybackRequest: PlaybackItem) {
        billShockAcknowledgementUseCase.handle(pathToPlaybackRequest)
    }

    /**
     * Does nothing until resolve has stored a callback, because the field starts as null.
     */
    fun notifyChecksComplete() {
        playbackCallback?.release()
    }
}
