package uk.co.quarator.smpan

import android.net.Uri
import android.view.Surface
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.a1
import com.google.android.exoplayer2.n1
import com.google.android.exoplayer2.s1.c_2
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.r0
import com.google.android.exoplayer2.source.v
import com.google.android.exoplayer2.source.y
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import java.io.IOException

class VideoPlayerImpl(
        private var exoplayer: n1,
        private val mediaSourceFactory: MediaSourceFactory,
        private val subtitleDataSourceFactory: com.google.android.exoplayer2.upstream.m.a_2
) : MediaPlayerControls {

    /**
     * Fixed session id attached to every load-error metadata message sent from addListener.
     */
    private val sessionId = "4425"

    private fun createMediaSource(mediaUri: String): MediaSource {
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(mediaUri))
    }

    private fun createSubtitleSource(subtitlesUri: String): MediaSource {
        // Subtitles are loaded as a single TTML text track with no known duration.
        return r0
                .b_2(subtitleDataSourceFactory)
                .a(
                        Uri.parse(subtitlesUri),
                        Format.createTextSampleFormat(null, MimeTypes.APPLICATION_TTML, 1, null),
                        C.TIME_UNSET
                )
    }

    override fun setSurface(surface: Surface) {
        exoplayer.a(surface)
    }

    override fun setVolume(deviceVolume: Float) {
        exoplayer.Z0(deviceVolume)
    }

    override fun attachView(viewGroup: ViewGroup) {
        // The subtitle view fills the whole parent.
        val subtitleView = SubtitleView(viewGroup.context)
        subtitleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        subtitleView.d()
        subtitleView.f()

        // Adding the view is posted to the parent's queue, so it joins the hierarchy on a later
        // pass rather than during this call.
        viewGroup.post(SubtitleAttacher(viewGroup, subtitleView))

        exoplayer.J(subtitleView)
    }

    override val currentPosition: Long
        get() = exoplayer.currentPosition

    override val duration: Long
        get() = exoplayer.duration

    override fun prepare() {
        exoplayer.H0()
    }

    override fun setRequestHeader(mediaUri: String, subtitleUri: String) {
        val videoSrc = createMediaSource(mediaUri)
        val subtitlesSrc = createSubtitleSource(subtitleUri)
        // The video and subtitle sources are merged so both are loaded and played together as one
        // source.
        exoplayer.P0(MergingMediaSource(videoSrc, subtitlesSrc))
    }

    override fun loadSubtitles(uri: String) {
        exoplayer.P0(createMediaSource(uri))
    }

    override fun addListener(listener: MediaPlayerControls.MediaPlayerListener) {
        // Each call registers a new adapter and analytics listener, so calling it twice delivers
        // every event twice to the same listener.
        exoplayer.s(ExoPlayerEventAdapter(listener))

        val analyticsListener = object : c_2 {
            override fun r(
                    eventTime: c_2.a_2,
                    loadEventInfo: v,
                    mediaLoadData: y,
                    error: IOException,
                    wasCanceled: Boolean
            ) {
                // The default handling still runs before the listener is told.
                super.r(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
                // Errors that carry no HTTP status report -1.
                val responseCode = if (error is HttpDataSource.InvalidResponseCodeException) (error as HttpDataSource.InvalidResponseCodeException).responseCode else -1
                // Sent as "e~" + loadEventInfo.d + "_" + code, so a 404 gives "e~<d>_404" and a
                // non-HTTP error gives "e~<d>_-1".
                listener.onMetadata(sessionId, "e~" + loadEventInfo.d + "_" + responseCode)
            }

            override fun J(eventTime: c_2.a_2, mediaLoadData: y) {
                super.J(eventTime, mediaLoadData)
                // The load data carries the format and the type of the track being loaded.
                mediaLoadData.c?.let {
                    val bitRate = it.bitrate
                    // Track type 2 is video.
                    if (mediaLoadData.b == 2) listener.onError(bitRate) else listener.onTrackChanged(bitRate)
                }
            }

            override fun m(eventTime: c_2.a_2, playbackParameters: a1) {
                super.m(eventTime, playbackParameters)
                // The listener receives playbackParameters.b as the volume value.
                listener.onVolumeChanged(playbackParameters.b)
            }

            override fun b(eventTime: c_2.a_2, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                super.b(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
                listener.onVideoSizeChanged(width, height)
            }
        }

        exoplayer.E0(analyticsListener)
    }

    override fun pause() {
        exoplayer.b(false)
    }

    override fun play() {
        exoplayer.b(true)
    }

    override fun release() {
        exoplayer.R0()
    }

    override fun seekTo(seekTo: Long) {
        exoplayer.X(seekTo)
    }

    override fun stop() {
        exoplayer.Y()
    }

    private class SubtitleAttacher(private val group: ViewGroup, private val view: SubtitleView) : Runnable {
        override fun run() {
            group.addView(view)
        }
    }
}
