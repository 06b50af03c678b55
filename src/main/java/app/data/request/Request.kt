/*
 * An immutable description of one HTTP call; body is null for requests without a payload, as in
 * HttpEndpointFetcher, and toString prints all four fields, headers included.
 */
package app.data.request

data class Request(
    val url: String,
    val body: String?,
    val contentType: String,
    val headers: Map<String, String>
) {
    override fun toString(): String {
        return "Request(url=$url, body=$body, contentType=$contentType, headers=$headers)"
    }
}
