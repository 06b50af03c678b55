package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * image, title, synopsis and subtitle are keyed by variant ("default", "small", "live"...).
 */
class IblJsonEpisode(val id: String?,
                     val live: Boolean?,
                     val tleo: IblJsonEpisodeTleo?,
                     val guidance: Boolean?,
                     val versions: List<IblJsonVersion>?,
                     val image: Map<String, String>?,
                     val title: Map<String, String>?,
                     val synopsis: Map<String, String>?,
                     val labels: IblJsonEpisodeLabels?,
                     val subtitle: Map<String, String>?,
                     val requiresTVLicence: Boolean?,
                     val hasCredits: Boolean?,
                     val masterBrand: IblJsonMasterBrand?,
                     val requiresAb: List<String>?)
