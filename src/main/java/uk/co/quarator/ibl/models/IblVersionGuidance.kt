/*
 * Wraps optional guidance text for a version.
 */
package uk.co.quarator.ibl.models

data class IblVersionGuidance(
    val guidanceText: IblVersionGuidanceText?
)
