package uk.co.quarator.smpan.counter

import android.content.Context
import org.json.JSONObject
import uk.co.quarator.smpan.json.JsonLookup
import uk.co.quarator.smpan.storage.KeyValueStore

/**
 * Reads back the documents kept in the store: the last copy under a key, as JSON.
 */
class CounterClient(context: Context, private val store: KeyValueStore) : JsonLookup {
    override fun fetchJson(agentId: String): JSONObject? =
            (store.read(agentId) as? String)?.let { runCatching { JSONObject(it) }.getOrNull() }

    override fun matches(cookieName: String, cookieValue: String): Boolean = store.read(cookieName) == cookieValue
}
