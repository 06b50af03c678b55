/*
 * Binds the player's video and subtitles to a rendering surface created inside a given view group.
 * Attaching creates the surface and listens for subtitle visibility and for surface lifetime. When
 * the surface becomes available, it is pushed to the surface manager along with its subtitles
 * holder, and encoding updates start setting its aspect ratio. When the surface is destroyed,
 * those steps are undone.
 */
package uk.co.quarator.smpan

import android.view.Surface
import android.view.ViewGroup
import uk.co.quarator.smpan.playercontroller.CanManageSurfaces
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata
import uk.co.quarator.smpan.ui.medialayer.MediaLayer
import uk.co.quarator.smpan.ui.medialayer.MediaRenderingSurface
import uk.co.quarator.smpan.ui.medialayer.MediaRenderingSurfaceFactory

class MediaLayerSurfaceBinder(private val smp: SmpPlayer,
                              private val mediaLayerMediaRenderingSurfaceFactory: MediaRenderingSurfaceFactory,
                              private val canManageSurfaces: CanManageSurfaces) : MediaLayer {

    private var videoMetadata: VideoMediaEncodingMetadata? = null

    /**
     * Keeps the rendering surface's aspect ratio in step with each media encoding report.
     */
    class VideoMetadataListener(private val whenSurfaceIsReady: MediaRenderingSurface) : MediaPlayer2.MediaEncodingListener {
        override fun onMediaEncoding(videoMediaEncodingMetadata: VideoMediaEncodingMetadata) {
            whenSurfaceIsReady.setAspectRatio(videoMediaEncodingMetadata.aspectRatio())
        }
    }

    override fun attachTo(hole: ViewGroup) {
        // A new rendering surface is created for each call, so attaching to several view groups
        // gives independent surfaces.
        val whenSurfaceIsReady = mediaLayerMediaRenderingSurfaceFactory.create(hole)

        val videoMetadataListener = VideoMetadataListener(whenSurfaceIsReady)

        // Subtitle visibility is mirrored onto this surface's subtitles holder; the holder may be
        // null, in which case show and hide are skipped.
        smp.addSubtitlesStatusListener(object: MediaPlayer2.SubtitlesStatusListener {
            override fun subtitlesAvailable() {

            }

            override fun subtitlesShown() {
                whenSurfaceIsReady.subtitlesHolder()?.show()
            }
            override fun subtitlesHidden() {
                whenSurfaceIsReady.subtitlesHolder()?.hide()
            }

            override fun subtitlesUnavailable() {

            }

        })

        whenSurfaceIsReady.addSurfaceCallback(object : MediaRenderingSurface.SurfaceCallback {
            override fun onSurfaceAvailable(surface: Surface) {
                // The encoding listener is added only once a surface exists and is removed again
                // when the surface is destroyed, so aspect ratio updates only reach a live
                // surface.
                smp.addMediaEncodingListener(videoMetadataListener)
                canManageSurfaces.pushSurface(surface)
                // The subtitles holder is pushed alongside the surface so the manager can switch
                // both together.
                canManageSurfaces.pushSubtitles(whenSurfaceIsReady.subtitlesHolder())
                videoMetadata?.let {
                    whenSurfaceIsReady.setAspectRatio(it.aspectRatio())
                }
            }

            override fun onSurfaceDestroyed(surface: Surface) {
                // Cleanup removes this surface and its subtitles holder from the manager, which
                // then falls back to whatever was pushed before them.
                canManageSurfaces.removeSurface(surface)
                canManageSurfaces.removeSubtitles(whenSurfaceIsReady.subtitlesHolder())
                smp.removeMediaEncodingListener(videoMetadataListener)
            }
        })
    }
}
