/*
 * Builds the player for downloaded content. It sets up a Widevine DRM session manager that
 * restores a stored offline key set, then a media source factory over the caller's data sources
 * that uses it. It finally builds a SimpleExoPlayer and hands all of them to VideoPlayerImpl. Each
 * resolve call builds a fresh set.
 */
package uk.co.quarator.smpan

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import java.io.IOException
import java.util.UUID

/**
 * An ExoPlayer 2 player over the given data sources whose DRM sessions restore the stored offline
 * key set; while playing offline no licence is requested.
 */
internal class DefaultExoAdapterFactory : ExoAdapterFactory {

    override fun resolve(context: Context, dataSourceFactory: DataSource.Factory, key: ByteArray): MediaPlayerControls {
        val drmSessionManager = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(OfflineOnly)
        // MODE_PLAYBACK with the key set id makes sessions restore the stored keys; ExoPlayer
        // needs the mode before any session is acquired, so it is set before the manager reaches
        // the player.
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, key)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory).setDrmSessionManager(drmSessionManager)
        val player = SimpleExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
        return VideoPlayerImpl(player, mediaSourceFactory, dataSourceFactory)
    }

    private object OfflineOnly : MediaDrmCallback {
        /**
         * Provisioning and key requests can only fail here, so playback errors out instead of
         * reaching a licence server.
         */
        override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray =
                throw IOException("no provisioning while playing a download")

        override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray =
                throw IOException("no licence request while playing a download")
    }
}
