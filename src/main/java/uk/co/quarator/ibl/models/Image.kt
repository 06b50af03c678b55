package uk.co.quarator.ibl.models

/**
 * default is an image URL template with a {recipe} placeholder.
 */
data class Image(val default: String)
