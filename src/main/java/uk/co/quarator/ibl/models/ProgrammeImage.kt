package uk.co.quarator.ibl.models

/**
 * default is an image URL template with a {recipe} placeholder.
 */
data class ProgrammeImage(val default: String)
