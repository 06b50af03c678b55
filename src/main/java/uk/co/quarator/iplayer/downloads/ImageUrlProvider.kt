/*
 * Builds image URLs from a base URL by one of two schemes, with each public method choosing a size
 * suffix from a string resource. A base containing "{recipe}" has it replaced by width x height
 * parsed from the suffix. Otherwise programmeId and the suffix are appended, followed by ".jpg".
 * An empty base gives null.
 */
package uk.co.quarator.iplayer.downloads

import android.content.Context

internal class ImageUrlProvider(private val context: Context) : StringFormatter {

    private fun replaceRecipePlaceholder(url: String, width: Int, height: Int): String {
        return if (url.contains("{recipe}")) {
            url.replace("{recipe}", "$width" + "x" + "$height")
        } else {
            ""
        }
    }

    private fun buildImageUrl(imageBaseUrl: String, programmeId: String, sizeSuffix: String): String? {
        var urlString: String? = null
        if (imageBaseUrl.isNotEmpty()) {
            if(imageBaseUrl.contains("{recipe}")) {
                // Parts 1 and 2 of the underscore split are the width and height; for example, a
                // suffix "_640_360" yields "640x360". Fewer than three parts or non-numeric parts
                // throw.
                val recipeSize = sizeSuffix.split("_")
                urlString = replaceRecipePlaceholder(imageBaseUrl, recipeSize[1].toInt(), recipeSize[2].toInt())
            } else {
                urlString = "$imageBaseUrl$programmeId$sizeSuffix.jpg"
            }
        }
        return urlString
    }

    override fun formatTitle(imageBaseUrl: String, programmeId: String): String? {
        val sizeSuffix = context.getString(R.string.image_medium)
        return buildImageUrl(imageBaseUrl, programmeId, sizeSuffix)
    }

    override fun formatSubtitle(imageBaseUrl: String, programmeId: String): String? {
        val sizeSuffix = context.getString(R.string.image_extra_large)
        return buildImageUrl(imageBaseUrl, programmeId, sizeSuffix)
    }

    override fun formatSize(imageBaseUrl: String, programmeId: String): String? {
        val sizeSuffix = context.getString(R.string.image_large)
        return buildImageUrl(imageBaseUrl, programmeId, sizeSuffix)
    }

    override fun formatDuration(imageBaseUrl: String, programmeId: String): String? {
        val sizeSuffix = context.getString(R.string.image_small)
        return buildImageUrl(imageBaseUrl, programmeId, sizeSuffix)
    }
}
