package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.media.shared.analytics.player.contract.DurationObservable
import app.media.shared.analytics.player.contract.MediaLayerAttacher
import app.media.shared.analytics.player.contract.PlaybackPositionObservable
import app.media.shared.analytics.player.contract.PlaybackStateObservable
import app.media.shared.analytics.player.contract.ShutterStateObservable
import app.media.shared.analytics.player.contract.SmpVideoPlayerController
import app.media.shared.analytics.player.contract.SubtitlesStatusObservable

/**
 * Bundles the interfaces that SmpWrapperFactory builds around a single player instance. As a data
 * class, equality compares these references.
 */
data class SMPWrapper(
  val SMPFacade: SmpVideoPlayerController,
  val mediaLayerAttacher: MediaLayerAttacher,
  val playbackStateObservable: PlaybackStateObservable,
  val playbackPositionObservable: PlaybackPositionObservable,
  val durationObservable: DurationObservable,
  val subtitlesStatusObservable: SubtitlesStatusObservable,
  val shutterStateObservable: ShutterStateObservable
)
