package uk.co.quarator.ibl.models

/**
 * results is never null. Without pagination, there is no count or page data for these results.
 */
data class IblProgrammeEpisodeResults(val results: List<Entity>,
                                      val pagination: IblProgrammeEpisodePagination?,
                                      val preferences: IblPreferences?)
