/*
 * Looks up small, medium, live and editorial synopses in a nullable variant map, and a null map or
 * absent key leaves that field null.
 */
package uk.co.quarator.ibl.models

data class IblEpisodeSynopsis(
    private val variants: Map<String, String>?
) {
    val smallSynopsis: String? = variants?.get("small")
    val mediumSynopsis: String? = variants?.get("medium")
    val liveSynopsis: String? = variants?.get("live")
    val editorialSynopsis: String? = variants?.get("editorial")
}
