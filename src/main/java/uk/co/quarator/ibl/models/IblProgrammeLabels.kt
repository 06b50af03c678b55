/*
 * Holds a single optional category string, null when none is given.
 */
package uk.co.quarator.ibl.models

data class ProgrammeLabels(val category: String?)
