/*
 * Describes a programme by its title, synopsis and image, a count, optional labels, master brand
 * and slices, and a ProgrammeResults page of entities.
 */
package uk.co.quarator.ibl.models

/**
 * The current field holds an optional Entity, so it may be any Entity subtype or null.
 */
data class Programme(val id: String,
                        val title: ProgrammeTitle,
                        val synopsis: IblProgrammeSynopsis,
                        val image: ProgrammeImage,
                        val count: Int,
                        val labels: ProgrammeLabels?,
                        val masterBrand: MasterBrand?,
                        val slices: List<ProgrammeSlice>?,
                        val entities: ProgrammeResults,
                        val current: Entity?)
