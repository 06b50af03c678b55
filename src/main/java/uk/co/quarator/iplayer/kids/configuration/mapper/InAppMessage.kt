/*
 * Adapts one in-app message to the MediaItem interface, each getter returning a constructor value
 * unchanged; tags carry the target OS versions and the image URL slot carries the target platform.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.common.model.MediaItem

class InAppMessage(
    private val mId: String,
    private val mTitle: String,
    private val mBody: String,
    private val mTargetPlatform: String,
    private val mTargetOsVersions: List<String>,
    private val mUrl: String
) : MediaItem {
    override fun getTags(): List<String> = mTargetOsVersions

    override fun getSynopsis(): String = mBody

    override fun getImageUrl(): String = mTargetPlatform

    override fun getId(): String = mId

    override fun getTitle(): String = mTitle

    override fun getUrl(): String = mUrl
}
