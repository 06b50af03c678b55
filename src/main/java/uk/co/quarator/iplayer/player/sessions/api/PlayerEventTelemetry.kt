/*
 * Routes player and recommendation events to analytics and monitoring receivers, and handle picks
 * the target by event type. Position changes go to the session listener. Load, start and error
 * events become monitoring events, and a load also produces a page view and a session update.
 * Recommendation events become user actions with a fixed panel context. Page names for load and
 * start are built the same way, from the title, optional subtitle and episode id.
 */
package uk.co.quarator.iplayer.player.sessions.api

import app.analytics2.Destination2
import app.analytics2.UserAction
import app.player.events.PageTracker
import app.player.events.ResultCallback2
import app.monitoring.telemetry.MonitoringEvent
import app.monitoring.telemetry.ProgrammeView
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerEvent
import uk.co.quarator.iplayer.player.PlayerRecommendationEvent

class PlayerEventTelemetry(private val pageViewReceiver: PageTracker,
                           private val watchMediaGateway: SessionListener,
                           private val monitoringClient: ProgrammeView,
                           private val userActionReceiver: ResultCallback2):
        PlaybackItemHandler {

    /**
     * Title, subtitle and id are inserted as they are. Title News with no subtitle and id abc
     * appends News.abc.page to the fixed prefix, and a subtitle Part 1 is added between title and
     * id.
     */
    private fun buildEpisodePageName(contentLoadEvent: PlayerEvent.ContentLoadEvent): String {
        return when (contentLoadEvent.episodeSubtitle) {
            null -> {
                "iplayer.tv.newplayer.episode." +
                        "${contentLoadEvent.episodeTitle}.${contentLoadEvent.episodeId}.page"
            }
            else -> {
                "iplayer.tv.newplayer.episode." +
                        "${contentLoadEvent.episodeTitle}.${contentLoadEvent.episodeSubtitle}.${contentLoadEvent.episodeId}.page"
            }
        }
    }

    /**
     * Uses the same format as buildEpisodePageName. Keep the two in step so that load and start
     * counters carry matching names for one episode.
     */
    private fun buildPlayPageName(contentPlayingEvent: PlayerEvent.ContentPlayingEvent): String {
        return when (contentPlayingEvent.episodeSubtitle) {
            null -> {
                "iplayer.tv.newplayer.episode." +
                        "${contentPlayingEvent.episodeTitle}.${contentPlayingEvent.episodeId}.page"
            }
            else -> {
                "iplayer.tv.newplayer.episode." +
                        "${contentPlayingEvent.episodeTitle}.${contentPlayingEvent.episodeSubtitle}.${contentPlayingEvent.episodeId}.page"
            }
        }
    }

    private fun reportPlayerInitialLoad(contentLoadEvent: PlayerEvent.ContentLoadEvent) {

        val pageName = buildEpisodePageName(contentLoadEvent)
        // Tracks the page with the fixed type episode and the masterbrand. The last two arguments
        // are passed as null.
        pageViewReceiver.trackPageView(pageName,
                "episode",
                contentLoadEvent.masterbrand,
                null, null)

        // The event name ends with the content type identifier, so each content type gets its own
        // playerInitialLoad_ counter.
        monitoringClient.setProgramme(MonitoringEvent(
                "playerInitialLoad_${contentLoadEvent.contentTypeIdentifier}",
                listOf("counter_name" to pageName))
        )

        // Passes the playback thresholds, episode id and resume position to the session listener
        // as the last step of an initial load.
        watchMediaGateway.onSessionUpdated(contentLoadEvent.playbackThresholds, contentLoadEvent.episodeId, contentLoadEvent.resumePosition)
    }

    private fun reportPlayStart(contentPlayingEvent: PlayerEvent.ContentPlayingEvent) {
        val pageName = buildPlayPageName(contentPlayingEvent)
        // Uses the same counter_name format as the load event, built from the playing event's own
        // fields.
        monitoringClient.setProgramme(MonitoringEvent("playStart_${contentPlayingEvent.contentTypeIdentifier}", listOf("counter_name" to pageName)))
    }

    private fun reportPlayError(errorEvent: PlayerEvent.ErrorEvent) {
        // Sends error type, version id, error id and description as separate attributes, under a
        // name keyed by content type.
        monitoringClient.setProgramme(MonitoringEvent("playError_${errorEvent.contentTypeIdentifier}", listOf(
                "error_type" to errorEvent.errorType,
                "version_id" to errorEvent.versionId,
                "error_id" to errorEvent.errorId,
                "error_description" to errorEvent.description
        )))
    }

    /**
     * Marks a user-initiated action: background is false, and PNP carries the presentation point
     * that ExitPlayer took from playNextAction.
     */
    private fun sendBackButtonEvent(recEvent: PlayerRecommendationEvent.ExitSelected) {
        userActionReceiver.onResult(
                UserAction(
                        actionName = "back-button",
                        userActionContext = UserAction.UserActionContext(
                                "onward-journey-panel-next-rec",
                                UserAction.UserActionPosition(1, 1)),
                        actionID = Destination2.DestinationID(recEvent.recommendedItemId),
                        recsAlgorithm = recEvent.algorithm,
                        background = false,
                        additionalMetaData = listOf(
                                UserAction.UserActionMetaData(
                                        "CXT", recEvent.currentItemId
                                ),
                                UserAction.UserActionMetaData(
                                        "PNP", recEvent.presentationPoint
                                ))
                )
        )

    }

    /**
     * Sends a background action with actionName unknown and a fixed PNP value of squeeze, next to
     * CXT carrying the current item id.
     */
    private fun sendSqueezeEvent(recEvent: PlayerRecommendationEvent.RecommendationShownWithCreditSqueeze) {
        userActionReceiver.onResult(
                UserAction(
                        actionName = "unknown",
                        userActionContext = UserAction.UserActionContext(
                                "onward-journey-panel-next-rec",
                                UserAction.UserActionPosition(1, 1)),
                        actionID = Destination2.DestinationID(recEvent.recommendedItemId),
                        recsAlgorithm = recEvent.algorithm,
                        background = true,
                        additionalMetaData = listOf(
                                UserAction.UserActionMetaData(
                                        "CXT", recEvent.currentItemId
                                ),
                                UserAction.UserActionMetaData(
                                        "PNP", "squeeze"
                                ))
                )
        )


    }

    /**
     * Has the same shape as sendSqueezeEvent, but the fixed PNP value is end.
     */
    private fun sendEndEvent(recEvent: PlayerRecommendationEvent.RecommendationShownAtEndOfPlayback) {
        userActionReceiver.onResult(
                UserAction(
                        actionName = "unknown",
                        userActionContext = UserAction.UserActionContext(
                                "onward-journey-panel-next-rec",
                                UserAction.UserActionPosition(1, 1)),
                        actionID = Destination2.DestinationID(recEvent.recommendedItemId),
                        recsAlgorithm = recEvent.algorithm,
                        background = true,
                        additionalMetaData = listOf(
                                UserAction.UserActionMetaData(
                                        "CXT", recEvent.currentItemId
                                ),
                                UserAction.UserActionMetaData(
                                        "PNP", "end"
                                ))
                )
        )
    }

    /**
     * Like sendBackButtonEvent, this is user-initiated and uses the event's presentation point,
     * but under the name select-play.
     */
    private fun sendSelectPlayEvent(recEvent: PlayerRecommendationEvent.RecommendationPlaySelected) {
        userActionReceiver.onResult(
                UserAction(
                        actionName = "select-play",
                        userActionContext = UserAction.UserActionContext("onward-journey-panel-next-rec", UserAction.UserActionPosition(1, 1)),
                        actionID = Destination2.DestinationID(recEvent.recommendedItemId),
                        recsAlgorithm = recEvent.algorithm,
                        background = false,
                        additionalMetaData = listOf(
                                UserAction.UserActionMetaData(
                                        "CXT", recEvent.currentItemId
                                ),
                                UserAction.UserActionMetaData(
                                        "PNP", recEvent.presentationPoint
                                ))
                )
        )
    }

    private fun forwardPlaybackPosition(playbackPosition: PlaybackPosition) {
        // Every position update calls onSessionStarted, so the session listener sees each position
        // that PlaybackPositionHandler lets through.
        watchMediaGateway.onSessionStarted(playbackPosition)
    }

    override fun handle(playerEvent: PlayerEvent) {
        // Each event type maps to exactly one handler. All four recommendation events share the
        // same user action context and position (1, 1).
        when (playerEvent) {
            is PlayerEvent.PositionChangedEvent ->
                forwardPlaybackPosition(playerEvent.playbackPosition)
            is PlayerEvent.ErrorEvent ->
                reportPlayError(playerEvent)
            is PlayerEvent.ContentLoadEvent ->
                reportPlayerInitialLoad(playerEvent)
            is PlayerEvent.ContentPlayingEvent ->
                reportPlayStart(playerEvent)
            is PlayerRecommendationEvent.RecommendationShownAtEndOfPlayback -> sendEndEvent(playerEvent)
            is PlayerRecommendationEvent.RecommendationShownWithCreditSqueeze -> sendSqueezeEvent(playerEvent)
            is PlayerRecommendationEvent.RecommendationPlaySelected -> sendSelectPlayEvent(playerEvent)
            is PlayerRecommendationEvent.ExitSelected -> sendBackButtonEvent(playerEvent)
        }
    }

    companion object
}
