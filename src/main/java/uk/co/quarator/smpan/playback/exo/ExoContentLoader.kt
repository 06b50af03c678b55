/*
 * Builds ExoPlayer renderers for plain media URLs and hands them to the load callback. One
 * extractor source feeds both the video and audio renderers. When the content URL names subtitles,
 * a separate TTML source feeds a text renderer, and its cues go through an ExoSubtitleDispatcher.
 * load resets the textRenderer field and buildTextRenderer fills it, so the two must run in that
 * order within one load.
 */
package uk.co.quarator.smpan.playback.exo

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer
import com.google.android.exoplayer.MediaCodecSelector
import com.google.android.exoplayer.MediaCodecTrackRenderer
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer
import com.google.android.exoplayer.MediaFormat
import com.google.android.exoplayer.SingleSampleSource
import com.google.android.exoplayer.TrackRenderer
import com.google.android.exoplayer.extractor.ExtractorSampleSource
import com.google.android.exoplayer.text.TextTrackRenderer
import com.google.android.exoplayer.upstream.DefaultAllocator
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer.upstream.DefaultHttpDataSource
import com.google.android.exoplayer.upstream.DefaultUriDataSource
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.smpan.ContentUrl
import uk.co.quarator.smpan.VideoFrameInfo
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.media.model.MediaPair
import uk.co.quarator.smpan.playercontroller.exo.TrackRenderers
import uk.co.quarator.smpan.position.TimeShiftBufferDepthListener

class ExoContentLoader(private val context: Context, private val userAgent: UserAgent) : uk.co.quarator.smpan.playercontroller.exo.ContentLoader {

    /**
     * Text renderer from the latest load, or null when that content had no subtitles URL; only
     * load and buildTextRenderer write it.
     */
    private var textRenderer: TrackRenderer? = null

    companion object {
        private const val MAXIMUM_BUFFER_LENGTH = 65536
        private const val MAXIMUM_BUFFER_DURATION = 16777216
    }

    override fun load(resolvedContentUrl: ContentUrl, callback: uk.co.quarator.smpan.playercontroller.exo.ContentLoader.LoadCallback,
                      videoStreamInfoCallback: uk.co.quarator.smpan.playercontroller.exo.ContentLoader.VideoStreamInfoCallback,
                      audioStreamInfoCallback: uk.co.quarator.smpan.playercontroller.exo.ContentLoader.AudioStreamInfoCallback,
                      timeShiftBufferDepthListener: TimeShiftBufferDepthListener) {


        val allocator = DefaultAllocator(MAXIMUM_BUFFER_LENGTH)
        val dataSource = DefaultUriDataSource(context, null, userAgent.toString())
        // MAXIMUM_BUFFER_DURATION is passed as the requested buffer size. That is 16777216 / 65536
        // = 256 allocations of the allocator's unit size.
        val sampleSource = ExtractorSampleSource(Uri.parse(resolvedContentUrl.url), dataSource, allocator, MAXIMUM_BUFFER_DURATION)

        // Video events reach the forwarder through a Handler on the main looper, so the video
        // stream callback runs on the main thread.
        val videoRenderer = MediaCodecVideoTrackRenderer(context, sampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 0L, Handler(Looper.getMainLooper()), VideoRendererEventForwarder(videoStreamInfoCallback), -1)
        // Shares sampleSource with the video renderer, so both tracks come from one extractor
        // reading the same URL.
        val audioRenderer = MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT)
        val trackRenderers = TrackRenderers(MediaMetadata.MediaKind.ON_DEMAND)

        val exoSubtitleDispatcher = ExoSubtitleDispatcher()
        // Cleared so that content without subtitles gets a null text renderer instead of one left
        // over from an earlier load.
        textRenderer = null
        // Must run before onRenderersLoaded below reads textRenderer. With no subtitles URL it
        // leaves textRenderer unchanged.
        buildTextRenderer(DefaultBandwidthMeter(), exoSubtitleDispatcher, resolvedContentUrl)
        // Attached even when no text renderer was built; in that case the dispatcher receives no
        // cues from this load.
        trackRenderers.setExoSubtitlesSource(exoSubtitleDispatcher)

        callback.onRenderersLoaded(trackRenderers.setVideoRenderer(videoRenderer).setAudioRenderer(audioRenderer).setTextRenderer(textRenderer))
    }

    override fun supportsContentUrl(contentUrl: ContentUrl): Boolean {
        // Only MediaPair (plain) content URLs are accepted; any other ContentUrl type returns false.
        return MediaPair::class.java.isInstance(contentUrl)
    }

    private fun buildTextRenderer(bandwidthMeter: DefaultBandwidthMeter, exoCueSource: ExoSubtitleDispatcher, contentUrl: ContentUrl) {

        val subtitlesUrl = contentUrl.subtitlesUrl
        // A null subtitles URL and an empty one both skip the text renderer.
        if (subtitlesUrl != null && subtitlesUrl != "") {
            val textDataSource = DefaultHttpDataSource(userAgent.toString(), null, bandwidthMeter)
            // Fetched over HTTP with the same user agent as the media; the format declares the
            // single sample as TTML.
            val textChunkSource = SingleSampleSource(Uri.parse(subtitlesUrl), textDataSource, MediaFormat.createTextFormat("", "application/ttml+xml", -1, -2L, null))
            // The renderer delivers cues on the main looper to exoCueSource, which passes them on
            // to its listeners.
            textRenderer = TextTrackRenderer(textChunkSource, exoCueSource, Looper.getMainLooper())
        }
    }

    /**
     * Passes only video size changes to the stream info callback; every other renderer event is
     * ignored.
     */
    private class VideoRendererEventForwarder(private val videoStreamInfoCallback: uk.co.quarator.smpan.playercontroller.exo.ContentLoader.VideoStreamInfoCallback) : MediaCodecVideoTrackRenderer.EventListener {
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            // Rotation and pixel aspect ratio are dropped; each size change is reported with a
            // VideoFrameInfo built from 0.
            videoStreamInfoCallback.onVideoStreamInfo(width, height, VideoFrameInfo(0))
        }

        //region unimplemented
        override fun onDecoderInitialized(decoderName: String, elapsedRealtimeMs: Long, initializationDurationMs: Long) {
            /* unimplemented */
        }

        override fun onDecoderInitializationError(e: MediaCodecTrackRenderer.DecoderInitializationException) {
            /* unimplemented */
        }

        override fun onDroppedFrames(droppedFrames: Int, elapsedMs: Long) {
            /* unimplemented */
        }

        override fun onDrawnToSurface(surface: Surface) {
            /* unimplemented */
        }

        override fun onCryptoError(e: MediaCodec.CryptoException) {
            /* unimplemented */
        }
        //endregion
    }

}
