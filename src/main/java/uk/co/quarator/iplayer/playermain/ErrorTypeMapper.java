/*
 * Chooses the BootstrapView error type for a PlayerState. A PlayerState.Loading instance maps to
 * Network, and every other state maps to Other.
 */
package uk.co.quarator.iplayer.playermain;

import app.player.state.PlayerState;
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView;

public final class ErrorTypeMapper {
    public static final BootstrapView.ErrorType toErrorType(PlayerState playerState) {
        return mapErrorType(playerState);
    }
    
    private static final BootstrapView.ErrorType mapErrorType(PlayerState playerState) {
        // instanceof is false for null, so a null state also falls through to Other instead of
        // throwing.
        boolean it = playerState instanceof PlayerState.Loading;
        BootstrapView.ErrorType errorType = null;
        if (it) {
            errorType = BootstrapView.ErrorType.Network;
        }
        
        BootstrapView.ErrorType other = errorType != null ? errorType : BootstrapView.ErrorType.Other;
        return other;
    }
}
