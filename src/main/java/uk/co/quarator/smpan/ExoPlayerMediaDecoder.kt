/*
 * Adapts a MediaPlayer2 from the factory to the MediaPlayer3 interface, mostly by forwarding each
 * call unchanged. Listeners and the subtitle view are stored on this object, and load then wires
 * the stored listeners into a PlaybackEventRelay registered on the player. So setPlayerListener
 * and setPlayoutListener must be called before load for their listeners to reach the player. Speed
 * and extensions go to PlayerHelper, and the loaded ContentUrl is kept so that getCapabilities can
 * check it for text.
 */
package uk.co.quarator.smpan

import android.content.Context
import android.view.Surface
import android.view.ViewGroup
import uk.co.quarator.smpan.exoplayer.MediaPlayer2
import uk.co.quarator.smpan.exoplayer.MediaPlayerFactory
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaTime
import uk.co.quarator.smpan.useragent.ProductToken
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

class ExoPlayerMediaDecoder internal constructor(context: Context, exoplayerFactory: MediaPlayerFactory, private val userAgentBuilder: UserAgentStringBuilder
) : MediaPlayer3 {
    /**
     * Adds this decoder's product token to the shared builder at construction, before load passes
     * the builder to the player as its user agent.
     */
    init {
        userAgentBuilder.addToken(ProductToken("DashVideoOnDemandMediaDecoder", "1.0.4"))
    }

    private val exoPlayer: MediaPlayer2 = exoplayerFactory.createPlayer(context)
    private var listener: DecoderListener? = null
    private var stateListener: PlayoutListener? = null
    private var viewGroup: ViewGroup? = null
    private var contentUri: ContentUrl? = null

    override fun setSurface(surface: Surface?) {
        // A null surface is ignored, so the player keeps whatever surface it already had.
        surface?.let {
            exoPlayer.setVideoSurface(it)
        }
    }

    override fun setPlaybackSpeed(speed: Float) = PlayerHelper.setPlaybackRate(this, speed)

    override fun setVolume(value: Float) {
        exoPlayer.setVolume(value)
    }

    override fun addExtension(factory: PlayerExtension) = PlayerHelper.addExtension(this, factory)

    /**
     * Stops and then releases the player; exoPlayer is a val, so this object cannot build a new
     * player afterwards.
     */
    override fun cancelPreparation() {
        exoPlayer.stop()
        exoPlayer.release()
    }

    override fun removeSubtitles() {
        viewGroup?.removeAllViews()
        viewGroup = null
    }

    override fun load(mediaContentUri: ContentUrl) {
        contentUri = mediaContentUri
        // Each call registers a new relay holding the listener values set at this moment, so
        // listeners set later are not seen by that relay.
        exoPlayer.addEventListener(PlaybackEventRelay(stateListener, listener)); exoPlayer.setUserAgent(userAgentBuilder)

        val uri = mediaContentUri.url()
        val subtitleUri = mediaContentUri.subtitleUrl()
        // A null or empty subtitle URL loads the media alone; url() must not be null, or the !!
        // throws.
        if (subtitleUri.isNullOrEmpty()) {
            exoPlayer.loadMedia(uri!!)
        } else {
            exoPlayer.loadWithSubtitles(uri!!, subtitleUri)
        }

    }

    override fun getPlaybackState(): DecoderFormat {
        val duration = exoPlayer.getDuration()
        val currentPosition = exoPlayer.getCurrentPosition()
        // The start time is always zero; position and duration come straight from the player in
        // milliseconds.
        return DecoderFormat(MediaTime.fromMillis(0), MediaPosition.fromMillis(currentPosition), MediaTime.fromMillis(duration), false)
    }

    override fun setPlayerListener(listener: DecoderListener?) {
        this.listener = listener
    }

    override fun clearSurface() {
        exoPlayer.prepare()
    }

    override fun getCapabilities(): BooleanResult = TextPresenceChecker(contentUri).hasText()

    override fun attachView(viewGroup: ViewGroup?) {
        this.viewGroup = viewGroup
        viewGroup?.apply {
            exoPlayer.attachSubtitleView(this)
        }
    }

    override fun setPlayoutListener(playoutListener: PlayoutListener?) {
        stateListener = playoutListener
    }

    override fun pause() {
        exoPlayer.pause()
    }

    override fun play() {
        exoPlayer.play()
    }

    override fun release() {
        exoPlayer.release()
    }

    override fun seekTo(position: Long) {
        exoPlayer.seekTo(position)
    }

    override fun stop() {
        exoPlayer.stop()
    }
}
