/*
 * Names an event and its system, with an integer offset.
 */
package uk.co.quarator.ibl.models

data class IblVersionEvent(
    val name: String,
    val system: String,
    val offset: Int
)
