/*
 * Holds small, medium and large programme synopses, any of which may be null.
 */
package uk.co.quarator.ibl.models

data class IblProgrammeSynopsis(
    val small: String?,
    val medium: String?,
    val large: String?
)
