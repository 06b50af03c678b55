/*
 * A programme slice: its id and a ProgrammeSliceTitle, both required.
 */
package uk.co.quarator.ibl.models

data class ProgrammeSlice(val id: String, val title: ProgrammeSliceTitle)
