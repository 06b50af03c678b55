package uk.co.quarator.smpan.media.resolution

import android.content.Context
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.mediaselector.model.MediaItemConnection
import uk.co.quarator.smpan.media.model.Pair2
import uk.co.quarator.smpan.playercontroller.exo.ContentLoader

/**
 * How the connections of one transfer format (its name) are modelled and loaded.
 */
interface MediaResolutionStrategy {
    val name: String

    fun createMediaModel(bbcMediaItemConnection: MediaItemConnection, subtitleUrl: String): Pair2

    fun createRendererBuilder(context: Context, userAgent: UserAgent): ContentLoader
}
