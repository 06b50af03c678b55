package app.playback.mediaselector

import android.content.Context
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.smpan.NullSafeStringHelper
import uk.co.quarator.smpan.PlayRequestBuilder
import uk.co.quarator.smpan.StringHelper
import uk.co.quarator.smpan.playrequest.PlaybackSessionBuilder
import uk.co.quarator.smpan.stats.av.AvStatsListener

class MediaSelectorPlayerFactory(
    private val context: Context,
    private val mediaSelectorClient: MediaSelectorClient,
    private val productName: String,
    private val productVersion: String
) : PlayerFactory {

    override fun createPlayer(versionId: String, avStatsProvider: AvStatsListener): PlaybackSessionBuilder =
        buildPlayer(versionId, context, avStatsProvider, mediaSelectorClient)

    /**
     * productName goes through safeString and productVersion through asString before reaching
     * PlayRequestBuilder, whose last argument is null. Context and client arrive as parameters,
     * and createPlayer passes the fields.
     */
    private fun buildPlayer(
        versionId: String,
        context: Context,
        avStatsProvider: AvStatsListener,
        mediaSelectorClient: MediaSelectorClient
    ): PlaybackSessionBuilder =
        PlayRequestBuilder(context, NullSafeStringHelper.safeString(productName), StringHelper.asString(productVersion), null)
            .setMediaSelectorClient(mediaSelectorClient)
            .createPlayRequest(versionId, avStatsProvider)

}
