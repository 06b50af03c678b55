/*
 * Loads ResourcePair content in two stages. A new thread downloads the manifest with the user
 * agent header and parses it. The URI of the first representation of the first adaptation set in
 * period 0 is then posted to the looper's handler and loaded as a MediaPair through
 * ExoContentLoader. Success and the caught errors are both reported on that looper.
 */
package uk.co.quarator.smpan.playback.exo

import android.content.Context
import android.os.Handler
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.smpan.ContentUrl
import uk.co.quarator.smpan.http.MonitoringHeaderParser
import uk.co.quarator.smpan.media.model.MediaPair
import uk.co.quarator.smpan.media.model.ResourcePair
import uk.co.quarator.smpan.playercontroller.exo.ContentLoader
import uk.co.quarator.smpan.position.TimeShiftBufferDepthListener
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * ExoPlayer 1.x renderers for DASH (ResourcePair) content: the manifest is fetched and parsed off
 * the looper, and the first representation's media is then loaded as plain content on the looper.
 */
class DashTrackRendererBuilder(context: Context, private val userAgent: UserAgent, private val looperProvider: LooperProvider)
    : ContentLoader {

    private val mediaLoader = ExoContentLoader(context, userAgent)

    override fun supportsContentUrl(contentUrl: ContentUrl?): Boolean = contentUrl is ResourcePair

    override fun load(resolvedContentUrl: ContentUrl, callback: ContentLoader.LoadCallback,
                      videoStreamInfoCallback: ContentLoader.VideoStreamInfoCallback,
                      audioStreamInfoCallback: ContentLoader.AudioStreamInfoCallback,
                      timeShiftBufferDepthListener: TimeShiftBufferDepthListener) {
        // The handler is built on the calling thread but targets the provider's looper, so the
        // posted work runs there, not on the download thread.
        val handler = Handler(looperProvider.getLooper())
        Thread {
            try {
                val connection = URL(resolvedContentUrl.url).openConnection() as HttpURLConnection
                connection.setRequestProperty("User-Agent", userAgent.toString())
                // use closes the input stream once the parser has read it.
                val manifest = connection.inputStream.use { MonitoringHeaderParser().parse(resolvedContentUrl.url, it) }
                // first() throws NoSuchElementException when a list is empty, and the matching
                // catch clause below handles that case.
                val media = manifest.getPeriod(0).adaptationSets.first().representations.first().uri.toString()
                handler.post {
                    mediaLoader.load(MediaPair(media, resolvedContentUrl.subtitlesUrl), callback, videoStreamInfoCallback,
                            audioStreamInfoCallback, timeShiftBufferDepthListener)
                }
            } catch (e: IOException) {
                // NoSuchElementException is a RuntimeException, so its clause must come before the
                // general RuntimeException clause to get its own message.
                handler.post { callback.onLoadError(e.message ?: "manifest not loaded") }
            } catch (e: NoSuchElementException) {
                handler.post { callback.onLoadError("no representation in the manifest") }
            } catch (e: RuntimeException) {
                handler.post { callback.onLoadError(e.message ?: "manifest not parsed") }
            }
        }.start()
    }
}
