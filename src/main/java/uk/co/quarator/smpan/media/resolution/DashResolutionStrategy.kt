/*
 * Strategy for dash media. It wraps the connection's media URL and the subtitle URL in a
 * ResourcePair, and builds a DashTrackRendererBuilder that the player uses to render that content.
 */
package uk.co.quarator.smpan.media.resolution

import android.content.Context
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.mediaselector.model.MediaItemConnection
import uk.co.quarator.smpan.media.model.ResourcePair
import uk.co.quarator.smpan.playback.exo.DashTrackRendererBuilder
import uk.co.quarator.smpan.playback.exo.MainLooperProvider

internal class DashResolutionStrategy : MediaResolutionStrategy {

    override val name: String
        get() = "dash"

    override fun createMediaModel(bbcMediaItemConnection: MediaItemConnection, subtitleUrl: String): ResourcePair {
        return ResourcePair(bbcMediaItemConnection.mediaUrl(), subtitleUrl)
    }

    override fun createRendererBuilder(context: Context, userAgent: UserAgent): DashTrackRendererBuilder {
        // A new MainLooperProvider is created on each call, so no two builders share a provider
        // instance.
        return DashTrackRendererBuilder(context, userAgent, MainLooperProvider())
    }
}
