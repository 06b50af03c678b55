/*
 * Parses and returns the stored text for a URL while its recorded time is under maxAgeSeconds old.
 * Otherwise it fetches through the network client, which it does only when the INTERNET permission
 * is granted and else throws IOException. The parsed result is returned after the text is saved
 * with the current time.
 */
package uk.co.quarator.smpan.stats

import android.content.Context
import java.io.IOException
import java.net.URL
import org.json.JSONObject
import uk.co.quarator.smpan.network.DefaultNetworkClient
import uk.co.quarator.smpan.network.NetworkClient
import uk.co.quarator.smpan.networking.NetworkingCachingMediator

/**
 * Fetches a document at most once per maxAgeSeconds: a younger stored copy is used instead. The
 * copy fetched is stored with its time.
 */
class MediaStats @JvmOverloads constructor(
        private val context: Context,
        private val store: MediaStatsStore,
        private val permission: StatsPermission,
        private val expiration: CaptureExpiration,
        private val maxAgeSeconds: Int,
        private val networkClient: NetworkClient = DefaultNetworkClient()
) : NetworkingCachingMediator {

    override fun fetch(url: URL): JSONObject {
        val key = url.toString()
        val fetchedAt = store.fetchedAt(key)
        val stored = store.document(key)
        // A copy is reused only when both the text and its time are stored. With maxAgeSeconds 60,
        // a copy fetched 59 s ago is reused, one fetched 60 s ago is fetched again, and 0 means a
        // fetch every time.
        if (stored != null && fetchedAt != null && !expiration.isExpired(fetchedAt, maxAgeSeconds)) {
            return JSONObject(stored)
        }
        if (!permission.isGranted(context)) throw IOException("no network permission")
        val document = networkClient.request(url, null)
        // Parsing comes before saving, so text that is not valid JSON throws here and is never
        // stored.
        val json = JSONObject(document)
        store.save(key, document, System.currentTimeMillis())
        return json
    }
}
