package uk.co.quarator.ibl.models

/**
 * default is an image URL template with a {recipe} placeholder.
 */
data class BundleImage(val default: String)
