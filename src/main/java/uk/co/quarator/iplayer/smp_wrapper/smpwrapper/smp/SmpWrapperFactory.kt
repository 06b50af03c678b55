/*
 * Assembles an SMPWrapper around a newly built SMP player. SMPInterfaces splits the player into
 * command, user-interface and observable views, and each view goes to the adapter or observable
 * that needs it. Streamed plays use a media selector client configured from the constructor's URL,
 * product name, product version and media set. Downloaded plays use a Widevine player factory that
 * looks up offline media through the download provider. Each call builds a new player and new
 * collaborators and shares nothing with wrappers built earlier.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.mediaselector.MediaSelectorConfig
import app.player.events.TrackingListener
import app.drm.download.WidevineDownloadModel
import app.drm.download.WidevineDownloadModelProvider
import app.drm.download.WidevineDrmPlayerFactory
import app.playback.mediaselector.MediaSelectorPlayerFactory
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.smpan.SMPBuilder

class SmpWrapperFactory(
  private val context: Context,
  private val productName: String,
  private val productVersion: String,
  private val mediaSelectorBaseUrl: String,
  private val mediaSet: String,
  private val avStatsReceiver: TrackingListener,
  private val playableDownloadProvider: DownloadProvider
) {

  fun createSmpWrapper(): SMPWrapper {
    // The progress update interval set here paces the progress callbacks that
    // SmpShutterStateObservable waits for before it reports an open shutter.
    val smp = SMPBuilder.create(
      context,
      productName,
      productVersion,
      uk.co.quarator.smpan.stats.interaction.UserInteractionStatisticsProvider.NO_OP
    ).withProgressUpdateInterval(uk.co.quarator.smpan.livetolerance.HideDelay.of(100L)).build()

    val smpInterfaces = SMPInterfaces(smp)

    // The user agent comes from the same product name and version that are passed to SMPBuilder.
    val mediaSelectorConfig = MediaSelectorConfig(
      baseUrl = mediaSelectorBaseUrl,
      userAgent = uk.co.quarator.httpclient.useragent.UserAgent(productName, productVersion).toString(),
      mediaSet = mediaSet
    )

    val mediaSelector = MediaSelectorClient.Builder()
      .withConfiguration(mediaSelectorConfig)
      .withHttpClient(MediaSelectorClient.Builder.defaultHttpClient())
      .build()

    // The selector is wrapped with a Handler bound to the main looper.
    val mediaSelectorClient = HandlerMediaSelectorClient(mediaSelector, Handler(Looper.getMainLooper()))

    val mediaSelectorPlayerFactory = MediaSelectorPlayerFactory(
      context,
      mediaSelectorClient,
      productName,
      productVersion
    )

    // Maps a downloaded episode to the model the Widevine player needs: the media file path
    // becomes the manifest path, the licence blob is passed through, and the media id is sent as
    // custom data.
    val widevineDownloadModelProvider: WidevineDownloadModelProvider = object : WidevineDownloadModelProvider {
      override fun getModel(episodeId: String): WidevineDownloadModel {
        val offlineMediaSource = playableDownloadProvider.getDownload(episodeId)
        return when (offlineMediaSource) {
          is MediaSource.OfflineMediaSource -> {
            WidevineDownloadModel(
              downloadsDirectory = offlineMediaSource.downloadsDirectory,
              manifestPath = offlineMediaSource.mediaFilePath,
              licenceBlob = offlineMediaSource.licenseBlob,
              customData = offlineMediaSource.mediaId
            )
          }
        }
      }
    }
    val widevineDrmPlayerFactory = WidevineDrmPlayerFactory(
      context,
      productName,
      productVersion,
      widevineDownloadModelProvider
    )

    // Play requests are built from avStatsReceiver together with the streaming factory and the
    // download factory.
    val smpAdapter = SmpPlayerAdapter(
      smp = smpInterfaces.smpCommandable,
      smpPlayRequestFactory = PlayRequestFactory(
        avStatsReceiver,
        mediaSelectorPlayerFactory,
        widevineDrmPlayerFactory
      )
    )

    val mediaLayerAttacher = SmpMediaLayerAttacher(smpInterfaces.smpUserInterface)

    // All four observables are built on the same smpObservable, and each attaches its own
    // listeners, so each one observes the player on its own.
    val positionNotifier = PositionNotifier(smpInterfaces.smpObservable)

    val stateProvider = PlaybackStateProvider(smpInterfaces.smpObservable)

    val playbackProgressNotifier = PlaybackProgressNotifier(smpInterfaces.smpObservable)

    val subtitlesStatusObservable = SmpSubtitlesStatusObservable(smpInterfaces.smpObservable)

    val shutterStateObservable = SmpShutterStateObservable(
      smpObservable = smpInterfaces.smpObservable
    )

    // The arguments are positional and must follow SMPWrapper's property order: positionNotifier
    // fills playbackPositionObservable, and playbackProgressNotifier fills durationObservable.
    return SMPWrapper(
      smpAdapter,
      mediaLayerAttacher,
      stateProvider,
      positionNotifier,
      playbackProgressNotifier,
      subtitlesStatusObservable,
      shutterStateObservable
    )
  }
}
