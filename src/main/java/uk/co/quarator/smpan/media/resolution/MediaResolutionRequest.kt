/*
 * Describes one media resolution request: what to play, its source, its audio/video and media
 * kinds, statistics labels and start position. When ResolutionEventHandler sees one on the bus, it
 * treats it as the start of a new load.
 */
package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.EpisodePid
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.stats.av.StaticLabels

internal class MediaResolutionRequest(val mediaItem: ContentIdentifier?, val mediaSource: EpisodePid?, private val autoStart: Boolean,
                                      val mediaAvType: MediaMetadata.MediaAvType, val mediaType: MediaMetadata.MediaKind, val appGeneratedAvStatsLabels: StaticLabels, val mediaPosition: MediaPosition)
