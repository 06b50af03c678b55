/*
 * Holds the default variant of a subtitle as a non-null string.
 */
package uk.co.quarator.ibl.models

data class Subtitle(val default: String)
