/*
 * Holds the default variant of a title as a non-null string.
 */
package uk.co.quarator.ibl.models

data class Title(val default: String)
