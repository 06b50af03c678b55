/*
 * A slice's title as a plain non-null string.
 */
package uk.co.quarator.ibl.models

data class ProgrammeSliceTitle(val title: String)
