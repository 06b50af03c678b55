/*
 * Event holding the media progress at the moment playback resumed.
 */
package uk.co.quarator.smpan.playercontroller

import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class PlaybackResumedEvent(val mediaProgress: MediaProgress)
