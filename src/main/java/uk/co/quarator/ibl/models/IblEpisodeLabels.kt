/*
 * Holds time, editorial and category labels, each of which may be null.
 */
package uk.co.quarator.ibl.models

data class IblEpisodeLabels(
    val time: String?,
    val editorial: String?,
    val category: String?
)
