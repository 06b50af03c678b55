package uk.co.quarator.smpan.exoplayer

import android.net.Uri
import android.os.Build
import android.view.Surface
import android.view.ViewGroup
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.a1
import com.google.android.exoplayer2.n1
import com.google.android.exoplayer2.s1.c_2
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.b0
import com.google.android.exoplayer2.source.r0
import com.google.android.exoplayer2.source.v
import com.google.android.exoplayer2.source.y
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.m
import com.google.android.exoplayer2.upstream.u
import java.io.IOException
import uk.co.quarator.smpan.exoplayer.dash.MediaSourceFactory
import uk.co.quarator.smpan.useragent.AndroidVersionToken
import uk.co.quarator.smpan.useragent.ProductToken
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

class ExoMediaPlayer(private var player: n1, private val mediaSourceFactory: MediaSourceFactory, private val subtitleDataSourceFactory: m.a_2 = u("TO BE SPECIFIED BY TEST")) : MediaPlayer2 {

    private val productId = "4425"
    /**
     * Replaced by setUserAgent(). Sources built before that call use this default builder.
     */
    private var userAgentStringBuilder = UserAgentStringBuilder()

    private fun buildMediaSource(uri: String): b0 {
        // The builder is read on every build, so setUserAgent() must come before a load for its
        // tokens to apply.
        return mediaSourceFactory.createMediaSource(uri, userAgentStringBuilder)
    }

    private fun buildSubtitleSource(subtitleUri: String): b0 {
        val subtitleUri = Uri.parse(subtitleUri)
        // selection flag 1 marks the subtitle track as default
        val subtitleFormat = Format.createTextSampleFormat(null, "application/ttml+xml", 1, null)
        val subtitleSource = r0.b_2(subtitleDataSourceFactory)
        // duration left unset
        return subtitleSource.a(subtitleUri, subtitleFormat, -9223372036854775807L)
    }

    override fun setVideoSurface(surface: Surface) {
        player.a(surface)
    }

    override fun setVolume(volume: Float) {
        player.Z0(volume)
    }

    override fun attachSubtitleView(viewGroup: ViewGroup) {
        val subtitleView = SubtitleView(viewGroup.context)
        subtitleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        subtitleView.d()
        subtitleView.f()
        // addView is posted to the view's thread, so the view may not be attached yet when the
        // next line runs.
        viewGroup.post { viewGroup.addView(subtitleView) }
        player.J(subtitleView)
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun getCurrentPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun prepare() {
        player.H0()
    }

    override fun loadWithSubtitles(mediaUri: String, subtitleUri: String) {
        val mediaSource = buildMediaSource(mediaUri)
        val subtitleSource = buildSubtitleSource(subtitleUri)
        // The main media goes first and the subtitle source second.
        player.P0(MergingMediaSource(mediaSource, subtitleSource))
    }

    override fun loadMedia(uri: String) {
        val mediaSource = buildMediaSource(uri)
        player.P0(mediaSource)
    }

    override fun addEventListener(listener: MediaPlayer2.PlayerListener) {
        // Each call wraps the listener in new forwarder and analytics objects.
        player.s(PlayerEventForwarder(listener))
        player.E0(object : c_2 {

            override fun J(eventTime: c_2.a_2, mediaLoadData: y) {
                super.J(eventTime, mediaLoadData)
                val format = mediaLoadData.c
                // Loads with no format produce no bitrate callback.
                if (format != null) {
                    val bitrate = format.bitrate
                    // track type 2 is video
                    if (mediaLoadData.b == 2) {
                        listener.onVideoBitrateChanged(bitrate)
                    } else {
                        listener.onAudioBitrateChanged(bitrate)
                    }
                }
            }

            override fun r(eventTime: c_2.a_2, loadEventInfo: v, mediaLoadData: y, error: IOException, wasCanceled: Boolean) {
                super.r(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
                // Errors that are not HTTP response-code errors report -1.
                val responseCode = if (error is HttpDataSource.InvalidResponseCodeException) error.responseCode else -1
                val uri = loadEventInfo.d
                // Example: a 404 on uri X gives "e~X_404".
                val smpErrorMessage = "e~${uri}_$responseCode"
                listener.onLoadError(productId, smpErrorMessage)
            }

            override fun m(eventTime: c_2.a_2, playbackParameters: a1) {
                super.m(eventTime, playbackParameters)
                listener.onPlaybackSpeedChanged(playbackParameters.b)
            }

            override fun b(eventTime: c_2.a_2, width: Int, height: Int, rotationDegrees: Int, pixelAspectRatio: Float) {
                super.b(eventTime, width, height, rotationDegrees, pixelAspectRatio)
                // Rotation and pixel aspect ratio are not forwarded.
                listener.onVideoSizeChanged(width, height)
            }
        })
    }

    override fun setUserAgent(userAgentStringBuilder: UserAgentStringBuilder) {
        // The caller's own builder receives the tokens below. No copy is made.
        this.userAgentStringBuilder = userAgentStringBuilder
        this.userAgentStringBuilder.addToken(ProductToken(BuildConfig.EXO_PRODUCT_NAME, BuildConfig.EXO_PRODUCT_VERSION))
        this.userAgentStringBuilder.addToken(AndroidVersionToken(Build.VERSION.RELEASE))
    }

    override fun pause() {
        player.b(false)
    }

    override fun play() {
        player.b(true)
    }

    override fun release() {
        player.R0()
    }

    override fun seekTo(position: Long) {
        player.X(position)
    }

    override fun stop() {
        player.Y()
    }
}
