package uk.co.quarator.smpan

/**
 * The playback settings a playout window's transport controls are handed; the player sets none.
 */
class PlaybackSettings
