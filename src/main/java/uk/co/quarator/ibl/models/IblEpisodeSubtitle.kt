/*
 * Reads default and live subtitles from a nullable map, so a null map yields null for both.
 */
package uk.co.quarator.ibl.models

data class IblEpisodeSubtitle(
    private val variants: Map<String, String>?
) {
    val defaultSubtitle: String? = variants?.get("default")
    val liveSubtitle: String? = variants?.get("live")
}
