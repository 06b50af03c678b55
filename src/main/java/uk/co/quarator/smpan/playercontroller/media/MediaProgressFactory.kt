/*
 * Both builders derive the end as start plus duration, so from drops any explicit end; create uses
 * the format's stalled flag as the playing flag.
 */
package uk.co.quarator.smpan.playercontroller.media

import uk.co.quarator.smpan.DecoderFormat

object MediaProgressFactory {
    @JvmStatic
    fun from(progress: MediaProgress): MediaProgress =
        MediaProgress(progress.startTime, progress.position, progress.mediaDuration, progress.isPlaying)

    @JvmStatic
    fun create(format: DecoderFormat): MediaProgress =
        MediaProgress(format.start, format.position, format.duration, format.stalled)
}
