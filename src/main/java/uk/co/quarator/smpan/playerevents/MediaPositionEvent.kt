/*
 * Player event holding a single media position.
 */
package uk.co.quarator.smpan.playerevents

import uk.co.quarator.smpan.playercontroller.media.MediaPosition

class MediaPositionEvent(val mediaPosition: MediaPosition) : PlayerEvent()
