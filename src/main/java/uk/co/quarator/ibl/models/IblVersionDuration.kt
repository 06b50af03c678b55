/*
 * Pairs a duration's display text with a required integer value.
 */
package uk.co.quarator.ibl.models

data class IblVersionDuration(
    val text: String,
    val value: Int
)
