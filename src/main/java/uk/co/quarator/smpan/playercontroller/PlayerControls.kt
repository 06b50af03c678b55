package uk.co.quarator.smpan.playercontroller

/**
 * The player's surfaces as a playout window drives them: its own video surface and subtitles go
 * on top while it shows.
 */
interface PlayerControls : CanManageSurfaces
