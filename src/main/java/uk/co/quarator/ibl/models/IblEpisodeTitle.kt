/*
 * Reads titles from a variant map, and default falls back to an empty string when its key is
 * missing.
 */
package uk.co.quarator.ibl.models

data class IblEpisodeTitle(
    private val variants: Map<String, String>
) {
    val default: String = variants["default"] ?: ""
    val editorialTitle: String? = variants["editorial"]
    val liveTitle: String? = variants["live"]
}
