package uk.co.quarator.smpan.plugin.listener;

import uk.co.quarator.smpan.PlayerState;

/**
 * Gives the playout window's parts the state the player is in now.
 */
public interface PlayerListener {
    PlayerState getState();
}
