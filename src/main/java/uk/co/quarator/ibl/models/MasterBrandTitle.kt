package uk.co.quarator.ibl.models

/**
 * text is the small title of the master brand.
 */
data class MasterBrandTitle(val text: String)
