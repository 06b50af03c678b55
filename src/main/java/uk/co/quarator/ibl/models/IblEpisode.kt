/*
 * Immutable episode record combining live, guidance and licence flags, a list of versions and its
 * display parts; labels, subtitle and master brand are nullable, so callers must handle their
 * absence.
 */
package uk.co.quarator.ibl.models

/**
 * Data class equality compares every field, including the versions and ageBrackets lists element
 * by element.
 */
data class Episode(val id: String,
                      val isLive: Boolean,
                      val tleo: Tleo,
                      val isGuidance: Boolean,
                      val versions: List<IblVersion>,
                      val image: IblEpisodeImage,
                      val title: IblEpisodeTitle,
                      val synopsis: IblEpisodeSynopsis,
                      val labels: IblEpisodeLabels?,
                      val subtitle: IblEpisodeSubtitle?,
                      val requiresTvLicence: Boolean,
                      val hasCredits: Boolean,
                      val masterBrand: MasterBrand?,
                      val ageBrackets: List<String>)
