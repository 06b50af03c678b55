/*
 * A programme's title as a plain non-null string.
 */
package uk.co.quarator.ibl.models

data class ProgrammeTitle(val title: String)
