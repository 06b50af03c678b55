/*
 * Bundles the player controller, the media layer attacher and five observables into one value that
 * SmpWrapperFactory builds. As a data class it gets equality and copy from these properties, and
 * the constructor's property order fixes how positional arguments are assigned.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.analytics.smp.DurationObservable
import app.analytics.smp.MediaLayerAttacher
import app.analytics.smp.PlaybackPositionObservable
import app.analytics.smp.PlaybackStateObservable
import app.analytics.smp.ShutterStateObservable
import app.analytics.smp.SmpVideoPlayerController
import app.analytics.smp.SubtitlesStatusObservable

data class SMPWrapper(
  val SMPFacade: SmpVideoPlayerController,
  val mediaLayerAttacher: MediaLayerAttacher,
  val playbackStateObservable: PlaybackStateObservable,
  val playbackPositionObservable: PlaybackPositionObservable,
  val durationObservable: DurationObservable,
  val subtitlesStatusObservable: SubtitlesStatusObservable,
  val shutterStateObservable: ShutterStateObservable
)
