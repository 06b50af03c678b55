/*
 * Passes player events on to the analytics client and also acts as the client's clock. A
 * SessionStarted event must come first: it stores the media, registers this object as the client's
 * chronometer and starts a session. Later events are passed on as play, pause, resume, buffering,
 * end and scrub calls. Position values go through adjustPosition, which sets them to zero for live
 * media.
 */
package uk.co.quarator.iplayer.echoadapter

import app.core.Media
import app.analytics.common.core.api.Chronometer
import app.analytics.common.core.api.EchoClient
import app.player.events.PlaybackMedia
import app.player.events.PlayerEvent
import app.player.tracking.ContentListener
import uk.co.quarator.echo.enumerations.MediaAvType
import uk.co.quarator.echo.enumerations.MediaConsumptionMode

class EchoPlaybackTracker(private val echoClient: EchoClient) : ContentListener, Chronometer {

    @Suppress("USELESS_CAST")
    private fun toEchoMedia(source: PlaybackMedia) =
            when (source) {
                is PlaybackMedia.Download -> Media(MediaAvType.VIDEO, MediaConsumptionMode.DOWNLOAD).apply {
                    setVersionId(source.versionId)
                }
                is PlaybackMedia.Live -> Media(MediaAvType.VIDEO, MediaConsumptionMode.LIVE).apply {
                    setServiceId(source.serviceId)
                }
                is PlaybackMedia.LiveVersion -> Media(MediaAvType.VIDEO, MediaConsumptionMode.LIVE).apply {
                    setVersionId(source.versionId)
                }
                is PlaybackMedia.OnDemand -> Media(MediaAvType.VIDEO, MediaConsumptionMode.ON_DEMAND).apply {
                    setVersionId(source.versionId)
                }
            }


    /**
     * Only SessionStarted sets this. Reading it earlier, through adjustPosition or getPosition,
     * throws because it is lateinit.
     */
    private lateinit var playbackMedia: PlaybackMedia
    /**
     * Updated only on Playing events, so between those events the chronometer returns the last
     * playing position.
     */
    private var position: Long = 0

    /**
     * Example: a Pause at 90000 ms reports 0 for Live or LiveVersion media but 90000 for downloads
     * and on-demand media.
     */
    private fun adjustPosition(reportedPosition: Long) =
            when (playbackMedia) {
                is PlaybackMedia.Live -> 0L
                is PlaybackMedia.LiveVersion -> 0L
                else -> reportedPosition
            }

    // Chronometer implementation
    override fun getRawPosition() = position
    /**
     * getRawPosition returns the stored value unchanged; this method applies the live zeroing.
     */
    override fun getPosition() = adjustPosition(position)

    override fun onContent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.SessionStarted -> {
                playbackMedia = event.playbackMedia
                echoClient.apply {
                    setPlayerName(event.playerName)
                    setPlayerVersion(event.playerVersion)
                    setChronometer(this@EchoPlaybackTracker)
                }
                echoClient.startSession(toEchoMedia(event.playbackMedia))
            }
            is PlayerEvent.Playing -> {
                position = event.positionMillis
                echoClient.play(event.mediaLengthMillis)
            }
            is PlayerEvent.Idle -> {
                echoClient.resume(0, HashMap())
            }
            is PlayerEvent.Buffering ->
                echoClient.buffering(adjustPosition(event.currentLocationMillis), HashMap())
            is PlayerEvent.Pause ->
                echoClient.pause(adjustPosition(event.currentLocationMillis), HashMap())
            is PlayerEvent.Resume ->
                echoClient.resume(adjustPosition(event.currentLocationMillis), HashMap())
            is PlayerEvent.End ->
                echoClient.end(adjustPosition(event.assetDurationMillis), HashMap())
            is PlayerEvent.Scrub ->
                echoClient.scrub(adjustPosition(event.fromTimeMillis), HashMap()) // NB Should this be the from position?
        // else we ignore this event
        }
    }
}
