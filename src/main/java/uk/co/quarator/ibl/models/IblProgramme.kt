package uk.co.quarator.ibl.models

/**
 * count is stored apart from entities.results, and nothing here keeps the two equal. current may
 * be null.
 */
data class IblProgramme(val id: String,
                        val title: EndedHeartbeat,
                        val synopsis: IblProgrammeSynopsis,
                        val image: ProgrammeImage,
                        val count: Int,
                        val labels: IblProgrammeLabels?,
                        val masterBrand: MasterBrand?,
                        val slices: List<ProgrammeSlice>?,
                        val entities: IblProgrammeEpisodeResults,
                        val current: Entity?)
