package uk.co.quarator.smpan.settings

/**
 * The settings a playout window's transport controls are handed; the player sets none.
 */
class WindowSettings
