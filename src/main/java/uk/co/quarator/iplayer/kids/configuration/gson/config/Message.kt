/*
 * Gson model for one message entry in the config JSON, with every field optional.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config

import com.google.gson.annotations.SerializedName

class Message {

    @SerializedName("url")
    var url: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * Null when the key is absent, so callers must handle a missing list.
     */
    @SerializedName("os_versions")
    var os_versions: List<String>? = null

    @SerializedName("platform")
    var platform: String? = null
}
