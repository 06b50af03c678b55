/*
 * Holds small, medium and large guidance texts, each of which may be null.
 */
package uk.co.quarator.ibl.models

data class IblVersionGuidanceText(
    val small: String?,
    val mediumText: String?,
    val large: String?
)
