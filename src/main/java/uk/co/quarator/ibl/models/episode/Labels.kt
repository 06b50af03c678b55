/*
 * Episode labels for time, editorial and category, each of them optional.
 */
package uk.co.quarator.ibl.models.episode

data class Labels(
    val time: String?,
    val editorial: String?,
    val category: String?
)
