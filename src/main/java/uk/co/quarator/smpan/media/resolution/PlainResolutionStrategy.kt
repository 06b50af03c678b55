/*
 * Strategy for plain media. It pairs the connection's media URL with the subtitle URL in a
 * MediaPair and loads content through ExoContentLoader. It matches the dash strategy except for
 * the model and loader types it returns.
 */
package uk.co.quarator.smpan.media.resolution

import android.content.Context
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.mediaselector.model.MediaItemConnection
import uk.co.quarator.smpan.media.model.MediaPair
import uk.co.quarator.smpan.playback.exo.ExoContentLoader

internal class PlainResolutionStrategy : MediaResolutionStrategy {

    override val name: String
        get() = "plain"

    override fun createMediaModel(bbcMediaItemConnection: MediaItemConnection,
                                  subtitleUrl: String): MediaPair {
        return MediaPair(bbcMediaItemConnection.mediaUrl(), subtitleUrl)
    }

    override fun createRendererBuilder(context: Context, userAgent: UserAgent): ExoContentLoader {
        return ExoContentLoader(context, userAgent)
    }
}
