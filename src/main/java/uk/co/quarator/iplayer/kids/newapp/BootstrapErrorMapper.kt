/*
 * Maps a bootstrap error state to a BootstrapView error type. Only Loading, which stands for a
 * config network error, maps to Network.
 */
package uk.co.quarator.iplayer.kids.newapp

import app.player.state.PlayerState
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

fun PlayerState.toErrorType(): BootstrapView.ErrorType {
    return when(this) {
        is PlayerState.Loading -> BootstrapView.ErrorType.Network
        else -> BootstrapView.ErrorType.Other
    }
}
