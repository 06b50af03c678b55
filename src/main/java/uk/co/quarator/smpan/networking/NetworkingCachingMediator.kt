package uk.co.quarator.smpan.networking

import java.net.URL
import org.json.JSONObject

/**
 * Gives the JSON document at a URL, from the network or from a copy young enough to reuse.
 */
interface NetworkingCachingMediator {
    fun fetch(url: URL): JSONObject
}
