package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models

/**
 * What the media player is asked to load: the episode, the version to play and where it comes from.
 */
data class VideoItem(
    val episodePid: String,
    val versionId: String,
    val contentMediaType: ContentMediaType
)
