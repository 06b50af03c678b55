/*
 * Pairs a required journey id with an optional slice id.
 */
package uk.co.quarator.ibl.models

data class IblJourney(
    val id: String,
    val sliceId: String?
)
