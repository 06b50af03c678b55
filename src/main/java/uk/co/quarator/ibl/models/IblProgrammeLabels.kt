package uk.co.quarator.ibl.models

/**
 * category may be null.
 */
data class IblProgrammeLabels(val category: String?)
