/*
 * Creates streaming play requests. createPlayer passes the version id and stats listener to
 * buildPlayer, which sets up a PlayRequestBuilder2 with the product name and version and the media
 * selector client, then asks it for a PlaybackSessionBuilder.
 */
package app.playback.mediaselector

import android.content.Context
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.smpan.NullSafeStringHelper
import uk.co.quarator.smpan.PlayRequestBuilder2
import uk.co.quarator.smpan.StringHelper
import uk.co.quarator.smpan.playrequest.PlaybackSessionBuilder
import uk.co.quarator.smpan.stats.av.AvStatsListener

/**
 * Each createPlayer call makes a new PlayRequestBuilder2, while the context, client and product
 * strings are shared by every call.
 */
class MediaSelectorPlayerFactory(
    private val context: Context,
    private val mediaSelectorClient: MediaSelectorClient,
    private val productName: String,
    private val productVersion: String
) : PlayerFactory {

    /**
     * versionId goes straight through to createPlayRequest with no checks in this class, so an
     * empty id reaches the builder unchanged.
     */
    override fun createPlayer(versionId: String, avStatsProvider: AvStatsListener): PlaybackSessionBuilder =
        buildPlayer(versionId, context, avStatsProvider, mediaSelectorClient)

    /**
     * productName goes through NullSafeStringHelper.checked and productVersion through
     * StringHelper.checked before reaching PlayRequestBuilder2. Context and client arrive as
     * parameters, and createPlayer passes the fields.
     */
    private fun buildPlayer(
        versionId: String,
        context: Context,
        avStatsProvider: AvStatsListener,
        mediaSelectorClient: MediaSelectorClient
    ): PlaybackSessionBuilder =
        PlayRequestBuilder2(context, NullSafeStringHelper.checked(productName), StringHelper.checked(productVersion))
            .setMediaSelectorClient(mediaSelectorClient)
            .createPlayRequest(versionId, avStatsProvider)

}
