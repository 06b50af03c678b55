/*
 * Maps an error action and the loaded content to a telemetry ErrorEvent, adding the loaded version
 * id and the media type name in lower case.
 */
package uk.co.quarator.iplayer.player.factories

import java.util.Locale
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerEvent

fun PlayerAction.ErrorAction.toTelemetryEvent(loadedState: ContentState.Loaded): PlayerEvent.ErrorEvent =
        PlayerEvent.ErrorEvent(errorType,
                errorId,
                errorMessage,
                loadedState.loadedVersionId,
                loadedState.playableItem.mediaType.name.lowercase(Locale.ROOT))
