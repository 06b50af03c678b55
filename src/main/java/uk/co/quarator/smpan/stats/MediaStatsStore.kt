package uk.co.quarator.smpan.stats

import android.content.Context
import uk.co.quarator.smpan.storage.KeyValueStore

/**
 * Keeps each fetched document under its URL, with the time it was fetched under "<url>.time".
 */
class MediaStatsStore(context: Context, private val store: KeyValueStore) {
    fun save(url: String, document: String, fetchedAtMillis: Long) {
        store.write(url, document)
        store.write("$url.time", fetchedAtMillis)
    }

    fun document(url: String): String? = store.read(url) as? String

    fun fetchedAt(url: String): Long? = store.read("$url.time") as? Long
}
