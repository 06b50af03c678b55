/*
 * Per-field episode string lists, each nullable, so null and empty are separate states.
 */
package uk.co.quarator.ibl.models

data class Preferences(
    val episodeImage: List<String>?,
    val episodeSubtitle: List<String>?,
    val episodeTitle: List<String>?,
    val episodeSynopsis: List<String>?
)
