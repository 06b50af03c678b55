/*
 * Adapts a SimpleExoPlayer to the MediaPlayer2 interface, mostly by passing each call straight to
 * the wrapped player. Loading builds a media source through the injected MediaSourceFactory with
 * the current user-agent builder. With subtitles, it merges that source with a single-sample TTML
 * source before calling player.prepare. addEventListener bridges player state changes through
 * PlayerEventForwarder, and analytics callbacks for format, load error, speed and video size, onto
 * the given PlayerListener. The user-agent builder is the one piece of mutable state, shared
 * between setUserAgent and loading.
 */
package uk.co.quarator.smpan.exoplayer

import android.net.Uri
import android.os.Build
import android.view.Surface
import android.view.ViewGroup
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import java.io.IOException
import uk.co.quarator.smpan.dash.MediaSourceFactory
import uk.co.quarator.smpan.useragent.AndroidVersionToken
import uk.co.quarator.smpan.useragent.ProductToken
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

/**
 * All playback calls go to the one player passed in; media sources come from mediaSourceFactory,
 * while subtitleDataSourceFactory is used only to fetch subtitle files.
 */
class ExoMediaPlayer(private var player: SimpleExoPlayer, private val mediaSourceFactory: MediaSourceFactory, private val subtitleDataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory("TO BE SPECIFIED BY TEST")) : MediaPlayer2 {

    /**
     * Sent as the smpErrorID of every load error reported by the analytics listener in
     * addEventListener.
     */
    private val productId = "4425"
    /**
     * Starts as a freshly constructed builder and is replaced by setUserAgent; buildMediaSource
     * reads it at load time, so a new user agent reaches only sources built after that call.
     */
    private var userAgentStringBuilder = UserAgentStringBuilder()

    private fun buildMediaSource(uri: String): MediaSource {
        return mediaSourceFactory.createMediaSource(uri, userAgentStringBuilder)
    }

    /**
     * Wraps the subtitle file as one TTML text sample, loaded whole through
     * subtitleDataSourceFactory.
     */
    private fun buildSubtitleSource(subtitleUri: String): MediaSource {
        val subtitleUri = Uri.parse(subtitleUri)
        // selection flag 1 marks the subtitle track as default
        val subtitleFormat = Format.createTextSampleFormat(null, "application/ttml+xml", 1, null)
        val subtitleSource = SingleSampleMediaSource.Factory(subtitleDataSourceFactory)
        // duration left unset
        return subtitleSource.createMediaSource(subtitleUri, subtitleFormat, C.TIME_UNSET)
    }

    override fun setVideoSurface(surface: Surface) {
        player.setVideoSurface(surface)
    }

    override fun setVolume(volume: Float) {
        player.setVolume(volume)
    }

    override fun attachSubtitleView(viewGroup: ViewGroup) {
        // The view fills its parent and takes the system's user caption style and text size.
        val subtitleView = SubtitleView(viewGroup.context)
        subtitleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        subtitleView.setUserDefaultStyle()
        subtitleView.setUserDefaultTextSize()
        // addView is posted to the view's message queue and runs later on the UI thread, while the
        // view is registered as a text output at once.
        viewGroup.post { viewGroup.addView(subtitleView) }
        player.addTextOutput(subtitleView)
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun getCurrentPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun prepare() {
        // Only detaches the video surface; loadMedia and loadWithSubtitles are what call
        // player.prepare.
        player.clearVideoSurface()
    }

    override fun loadWithSubtitles(mediaUri: String, subtitleUri: String) {
        val mediaSource = buildMediaSource(mediaUri)
        val subtitleSource = buildSubtitleSource(subtitleUri)
        // MergingMediaSource exposes the subtitle's text track alongside the media's own tracks in
        // one prepared source.
        player.prepare(MergingMediaSource(mediaSource, subtitleSource))
    }

    override fun loadMedia(uri: String) {
        val mediaSource = buildMediaSource(uri)
        player.prepare(mediaSource)
    }

    override fun addEventListener(listener: MediaPlayer2.PlayerListener) {
        // Each call registers another forwarder and analytics listener on the player; nothing here
        // removes them.
        player.addListener(PlayerEventForwarder(listener))
        player.addAnalyticsListener(object : AnalyticsListener {

            override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
                super.onDownstreamFormatChanged(eventTime, mediaLoadData)
                val format = mediaLoadData.trackFormat
                // Events that carry no track format produce no callback, and a known bitrate is
                // forwarded as-is, so a format without one reports Format.NO_VALUE.
                if (format != null) {
                    val bitrate = format.bitrate
                    // track type 2 is video
                    if (mediaLoadData.trackType == 2) {
                        listener.onVideoBitrateChanged(bitrate)
                    } else if (mediaLoadData.trackType != C.TRACK_TYPE_TEXT) {
                        listener.onAudioBitrateChanged(bitrate)
                    }
                }
            }

            override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
                super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
                // Only HTTP status failures carry a code; for a uri of a/b.mpd and a 404 the
                // message is e~a/b.mpd_404, and any other IOException gives e~a/b.mpd_-1.
                val responseCode = if (error is HttpDataSource.InvalidResponseCodeException) error.responseCode else -1
                val uri = loadEventInfo.uri
                val smpErrorMessage = "e~${uri}_$responseCode"
                listener.onLoadError(productId, smpErrorMessage)
            }

            override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {
                super.onPlaybackParametersChanged(eventTime, playbackParameters)
                // Only the speed is forwarded; pitch in the same parameters is not reported.
                listener.onPlaybackSpeedChanged(playbackParameters.speed)
            }

            override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, rotationDegrees: Int, pixelAspectRatio: Float) {
                super.onVideoSizeChanged(eventTime, width, height, rotationDegrees, pixelAspectRatio)
                listener.onVideoSizeChanged(width, height)
            }
        })
    }

    override fun setUserAgent(userAgentStringBuilder: UserAgentStringBuilder) {
        this.userAgentStringBuilder = userAgentStringBuilder
        // Tokens are added to the caller's own builder, which this player then keeps and reads on
        // each load.
        this.userAgentStringBuilder.addToken(ProductToken(BuildConfig.EXO_PRODUCT_NAME, BuildConfig.EXO_PRODUCT_VERSION))
        this.userAgentStringBuilder.addToken(AndroidVersionToken(Build.VERSION.RELEASE))
    }

    override fun pause() {
        // pause and play only toggle playWhenReady, so play before loading makes playback start
        // once the player becomes ready.
        player.setPlayWhenReady(false)
    }

    override fun play() {
        player.setPlayWhenReady(true)
    }

    override fun release() {
        player.release()
    }

    override fun seekTo(position: Long) {
        // The position is in milliseconds, matching positionMs in the interface.
        player.seekTo(position)
    }

    override fun stop() {
        player.stop()
    }
}
