/*
 * Carries the ids, titles, optional subtitle and image, isVod flag, duration and resume position
 * of one episode.
 */
package uk.co.quarator.iplayer.player.factories

data class CastPlayableItem(val versionId: String, val episodeId: String, val episodeTitle: String, val episodeSubtitle: String?, val episodeImageUrl: String?, val isVod: Boolean, val durationInSeconds: Int, val resumePositionInMillis: Long)
