/*
 * Immutable display data for an upcoming episode; subtitle and synopsis may be null, and every
 * other text field is required.
 */
package uk.co.quarator.iplayer.playerview.uimodel

data class NextItemUiModel(
    val episodeId: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String,
    val synopsis: String?,
    val cta: String,
    val description: String,
)
