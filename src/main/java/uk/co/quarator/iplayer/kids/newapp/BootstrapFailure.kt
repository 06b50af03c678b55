package uk.co.quarator.iplayer.kids.newapp

import app.player.state.PlayerState

/**
 * The configuration could not be loaded; error is the PlayerState the bootstrap reports.
 */
class BootstrapFailure(val error: PlayerState) : ApplicationConfigResult()
