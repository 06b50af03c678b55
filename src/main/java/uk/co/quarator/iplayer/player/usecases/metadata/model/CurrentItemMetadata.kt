/*
 * Holds one episode's metadata. Version order matters: the mapper reads the last version, and the
 * providers pick the first match.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.model

data class CurrentItemMetadata(
    val id: String,
    val live: Boolean,
    val guidance: Boolean,
    val versions: List<Version>,
    val image: String?,
    val title: String,
    val synopsis: String?,
    val subtitle: String?,
    val requiresTvLicence: Boolean,
    val hasCredits: Boolean,
    val masterBrand: String?
)
