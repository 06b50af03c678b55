/*
 * Wraps a bundle's title as a plain non-null string.
 */
package uk.co.quarator.ibl.models

data class BundleTitle(val title: String)
