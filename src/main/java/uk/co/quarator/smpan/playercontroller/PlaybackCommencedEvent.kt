/*
 * Event holding the progress at playback start. Unless it is given, startProgress is built from
 * the decoder format by MediaProgressFactory.
 */
package uk.co.quarator.smpan.playercontroller

import uk.co.quarator.smpan.DecoderFormat
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playercontroller.media.MediaProgressFactory

class PlaybackCommencedEvent(dsp: DecoderFormat, val startProgress: MediaProgress = MediaProgressFactory.create(dsp))
