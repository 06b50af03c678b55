package uk.co.quarator.ibl.models

/**
 * text is the large description.
 */
data class RrcDescription(val text: String)
