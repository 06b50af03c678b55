/*
 * Adapts a SimpleExoPlayer to MediaPlayerControls. Media sources are built from URIs by the
 * injected MediaSourceFactory. Subtitles are built as a single TTML text sample through the
 * subtitle data source factory, and setRequestHeader merges the two into one source. Play and
 * pause only set playWhenReady, so playback starts once a source is set and prepare has run.
 * addListener forwards player events through ExoPlayerEventAdapter, and load errors, format, speed
 * and video-size changes through an analytics listener, all to the same listener.
 */
package uk.co.quarator.smpan

import android.net.Uri
import android.view.Surface
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import java.io.IOException

class VideoPlayerImpl(
        private var exoplayer: SimpleExoPlayer,
        private val mediaSourceFactory: MediaSourceFactory,
        private val subtitleDataSourceFactory: com.google.android.exoplayer2.upstream.DataSource.Factory
) : MediaPlayerControls {

    /**
     * Passed as the first argument of every onMetadata call made by the load-error handler.
     */
    private val sessionId = "4425"

    /**
     * The injected factory chooses the source type for the URI; this is used both for main media
     * and by loadSubtitles.
     */
    private fun createMediaSource(mediaUri: String): MediaSource {
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(mediaUri))
    }

    /**
     * The text format has a null id and null language, and C.TIME_UNSET means the sample declares
     * no duration.
     */
    private fun createSubtitleSource(subtitlesUri: String): MediaSource {
        return SingleSampleMediaSource
                .Factory(subtitleDataSourceFactory)
                .createMediaSource(
                        Uri.parse(subtitlesUri),
                        Format.createTextSampleFormat(null, MimeTypes.APPLICATION_TTML, 1, null),
                        C.TIME_UNSET
                )
    }

    override fun setSurface(surface: Surface?) {
        // A null surface clears the video surface from the player.
        exoplayer.setVideoSurface(surface)
    }

    override fun setVolume(deviceVolume: Float) {
        // ExoPlayer takes volume as a gain from 0 (silent) to 1 (full).
        exoplayer.volume = deviceVolume
    }

    override fun attachView(viewGroup: ViewGroup) {
        val subtitleView = SubtitleView(viewGroup.context)
        subtitleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        subtitleView.setUserDefaultStyle()
        subtitleView.setUserDefaultTextSize()

        // The view is added later through post, but addTextOutput runs at once, so cues reach the
        // view even before it is in the hierarchy.
        viewGroup.post(SubtitleAttacher(viewGroup, subtitleView))

        exoplayer.addTextOutput(subtitleView)
    }

    override fun getCurrentPosition(): Long = exoplayer.currentPosition

    /**
     * ExoPlayer returns C.TIME_UNSET while the duration is unknown.
     */
    override fun getDuration(): Long = exoplayer.duration

    override fun prepare() {
        exoplayer.prepare()
    }

    override fun setRequestHeader(mediaUri: String, subtitleUri: String) {
        val videoSrc = createMediaSource(mediaUri)
        val subtitlesSrc = createSubtitleSource(subtitleUri)
        // MergingMediaSource plays video and subtitles side by side and replaces whatever source
        // was set before.
        exoplayer.setMediaSource(MergingMediaSource(videoSrc, subtitlesSrc))
    }

    override fun loadSubtitles(uri: String) {
        // The URI becomes the player's whole media source through the main factory, replacing any
        // merged source.
        exoplayer.setMediaSource(createMediaSource(uri))
    }

    override fun addListener(listener: MediaPlayerControls.MediaPlayerListener) {
        // Each call adds a new adapter and a new analytics listener, and none is removed here, so
        // calling twice delivers every event twice.
        exoplayer.addListener(ExoPlayerEventAdapter(listener))

        val analyticsListener = object : AnalyticsListener {
            override fun onLoadError(
                    eventTime: AnalyticsListener.EventTime,
                    loadEventInfo: LoadEventInfo,
                    mediaLoadData: MediaLoadData,
                    error: IOException,
                    wasCanceled: Boolean
            ) {
                super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
                val responseCode = if (error is HttpDataSource.InvalidResponseCodeException) (error as HttpDataSource.InvalidResponseCodeException).responseCode else -1
                // Sent as "e~" + loadEventInfo.uri + "_" + code, so a 404 gives "e~<uri>_404" and a
                // non-HTTP error gives "e~<uri>_-1".
                listener.onMetadata(sessionId, "e~" + loadEventInfo.uri + "_" + responseCode)
            }

            override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
                super.onDownstreamFormatChanged(eventTime, mediaLoadData)
                // The load data carries the format and the type of the track being loaded.
                mediaLoadData.trackFormat?.let {
                    // Format.bitrate is Format.NO_VALUE when unknown and is passed on unchanged.
                    val bitRate = it.bitrate
                    // Track type 2 is video.
                    if (mediaLoadData.trackType == 2) listener.onError(bitRate) else listener.onTrackChanged(bitRate)
                }
            }

            override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {
                super.onPlaybackParametersChanged(eventTime, playbackParameters)
                // The listener receives playbackParameters.speed as the volume value.
                listener.onVolumeChanged(playbackParameters.speed)
            }

            override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
                // Rotation and pixel aspect ratio are dropped; only width and height reach the
                // listener.
                listener.onVideoSizeChanged(width, height)
            }
        }

        exoplayer.addAnalyticsListener(analyticsListener)
    }

    override fun pause() {
        exoplayer.playWhenReady = false
    }

    override fun play() {
        // Takes effect only once the player is prepared; before that it just records the wish to
        // play.
        exoplayer.playWhenReady = true
    }

    override fun release() {
        // After release the SimpleExoPlayer cannot be used again, so a new instance is needed.
        exoplayer.release()
    }

    override fun seekTo(seekTo: Long) {
        exoplayer.seekTo(seekTo)
    }

    override fun stop() {
        // Unlike release, the player stays usable and can be prepared again.
        exoplayer.stop()
    }

    /**
     * Runs via viewGroup.post, so addView happens on the view's thread after the current message
     * has finished.
     */
    private class SubtitleAttacher(private val group: ViewGroup, private val view: SubtitleView) : Runnable {
        override fun run() {
            group.addView(view)
        }
    }
}
