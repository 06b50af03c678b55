/*
 * Builds the player facade through SmpWrapperFactory with a DownloadSmpProvider. The provider sits
 * over a DownloadLookup that reports every pid as downloaded and returns one fixed DownloadModel,
 * copied with the state under test. Loading a DOWNLOAD video item must then throw, and the type of
 * exception depends on that state.
 */
package app.player.download

import app.stats.time.TimeInterval
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.quarator.iplayer.downloads.AnalyticsThresholds
import uk.co.quarator.iplayer.downloads.DownloadLookup
import uk.co.quarator.iplayer.downloads.DownloadModel
import uk.co.quarator.iplayer.downloads.DownloadModel.DownloadState
import uk.co.quarator.iplayer.downloads.DownloadPlaybackMetadata
import uk.co.quarator.iplayer.downloads.ExperimentThresholds
import uk.co.quarator.iplayer.downloads.PlaybackThresholds
import uk.co.quarator.iplayer.downloads.UserActivity
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.ContentMediaType
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.VideoItem
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.InvalidDownloadStateForPlayback
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.MissingDownloadException
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.SmpWrapperFactory

/**
 * A download holds no licence (the stand-in licence server refuses every request), so the player
 * refuses to play it, whether it ended failed or completed without one.
 */
@RunWith(RobolectricTestRunner::class)
class OfflinePlaybackTest {
    /**
     * A zero-length interval, used for every threshold the model needs.
     */
    private val zero = TimeInterval.FACTORY.ofSeconds(0)
    /**
     * The download state given here is replaced by copy in play, so it only serves to fill the
     * constructor.
     */
    private val download = DownloadModel("p0001001", "o0001001", "b0001", "", "", "Puddle Ducks", "Rain",
        "Ducks in the rain", false, "10 mins", 600, "channel_a", "false", "", "b0001", "s0001", "2020-01-01",
        PlaybackThresholds(AnalyticsThresholds(listOf()), UserActivity(zero, zero), ExperimentThresholds(zero, zero)),
        null, "", "", false, "available", true, "", DownloadState.DownloadFailed("licence"), listOf("6-8"))

    private fun play(state: DownloadState) {
        val lookup = object : DownloadLookup {
            // Any pid counts as downloaded, so a refusal comes from the download state and not
            // from a missing entry.
            override fun isDownloaded(pid: String) = true
            override fun findDownload(pid: String) = download.copy(downloadState = state)
        }
        val player = SmpWrapperFactory(RuntimeEnvironment.getApplication(), "kids", "1.0", "http://localhost/mediaselector",
            "mobile-phone-main", { }, DownloadSmpProvider(lookup)).createSmpWrapper().SMPFacade
        player.load(VideoItem("p0001001", "o0001001", ContentMediaType.DOWNLOAD), Position(0))
    }

    @Test
    fun aDownloadWithoutALicenceIsRefused() {
        // A failed download throws InvalidDownloadStateForPlayback, while a completed one with
        // NoPlaybackMetadata throws MissingDownloadException even though isDownloaded still
        // answers true.
        assertThrows(InvalidDownloadStateForPlayback::class.java) { play(DownloadState.DownloadFailed("licence")) }
        assertThrows(MissingDownloadException::class.java) { play(DownloadState.DownloadCompleted(DownloadPlaybackMetadata.NoPlaybackMetadata)) }
    }
}
