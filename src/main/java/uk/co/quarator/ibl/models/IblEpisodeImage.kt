/*
 * Reads image URLs from a variant map; url becomes an empty string when the "default" key is
 * absent, while the other two stay null.
 */
package uk.co.quarator.ibl.models

data class IblEpisodeImage(
    private val variants: Map<String, String>
) {
    val url: String = variants["default"] ?: ""
    val promotionalWithLogoUrl = variants["promotionalWithLogo"]
    val liveUrl: String? = variants["live"]
}
