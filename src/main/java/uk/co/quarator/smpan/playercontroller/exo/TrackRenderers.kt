package uk.co.quarator.smpan.playercontroller.exo

import android.view.Surface
import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer
import com.google.android.exoplayer.TrackRenderer
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.ui.subtitle.exo.ExoCuesSource

/**
 * The ExoPlayer 1.x renderers of one piece of content (video, audio and, with subtitles, text) and
 * the source of its subtitle cues.
 */
class TrackRenderers(private val mediaKind: MediaMetadata.MediaKind) {
    private var videoRenderer: TrackRenderer? = null
    private var audioRenderer: TrackRenderer? = null
    private var textRenderer: TrackRenderer? = null
    private var exoSubtitlesSource: ExoCuesSource? = null

    fun setVideoRenderer(renderer: TrackRenderer): TrackRenderers = apply { videoRenderer = renderer }

    fun setAudioRenderer(renderer: TrackRenderer): TrackRenderers = apply { audioRenderer = renderer }

    fun setTextRenderer(renderer: TrackRenderer?): TrackRenderers = apply { textRenderer = renderer }

    fun setExoSubtitlesSource(source: ExoCuesSource) {
        exoSubtitlesSource = source
    }

    fun getExoSubtitlesSource(): ExoCuesSource? = exoSubtitlesSource

    fun getAudioRenderer(): TrackRenderer? = audioRenderer

    fun getTextRenderer(): TrackRenderer? = textRenderer

    fun mediaType(): MediaMetadata.MediaKind = mediaKind

    fun prepare(exoPlayer: ExoPlayer) {
        exoPlayer.prepare(*listOfNotNull(videoRenderer, audioRenderer, textRenderer).toTypedArray())
    }

    fun sendMessageToVideoTrackRenderer(surface: Surface?, exoPlayer: ExoPlayer) {
        videoRenderer?.let { exoPlayer.sendMessage(it, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface) }
    }

    /**
     * A seek to where the player is makes it draw again on the new surface.
     */
    fun applySurfaceRefreshPatch(exoPlayer: ExoPlayer) {
        exoPlayer.seekTo(exoPlayer.currentPosition)
    }
}
