/*
 * Player event holding the current media progress.
 */
package uk.co.quarator.smpan.playerevents

import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class MediaProgressEvent(val mediaProgress: MediaProgress) : PlayerEvent()
