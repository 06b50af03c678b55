/*
 * Player event holding a from and to position pair.
 */
package uk.co.quarator.smpan.playerevents

import uk.co.quarator.smpan.playercontroller.media.MediaPosition

class SeekRangeEvent(val fromTime: MediaPosition, val toTime: MediaPosition): PlayerEvent()
