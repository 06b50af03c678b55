package uk.co.quarator.smpan

import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaTime

/**
 * What a decoder reports of its playback: the start of the seekable range, the position, the
 * duration, and whether the playhead is stalled.
 */
class DecoderFormat(val start: MediaTime, val position: MediaPosition, val duration: MediaTime, val stalled: Boolean)
