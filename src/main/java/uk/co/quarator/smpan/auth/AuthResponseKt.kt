/*
 * Parses a JSON licence-service body into an AuthResponse. If any required key is missing,
 * JSONObject throws, and NetworkAuthService reports that as a parse failure.
 */
package uk.co.quarator.smpan.auth

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.json.JSONObject

fun String.toAuthResponse(): AuthResponse {
    val response = JSONObject(this)
    val token = response.getString("token")
    val widevinePssh = response.getString("widevine_pssh")
    val expiryDateString: String = response.optString("licence_expiry", "2038-01-01T00:00:00Z")
    val licenseHeader = response.getString("licence_server_http_header")
    // the default expiry value means there is no expiry date
    val expiryDate: Date? = if (expiryDateString == "2038-01-01T00:00:00Z") {
        null
    } else {
        // Reads the timestamp as UTC. parse starts at the beginning and stops after the seconds,
        // so a trailing Z is left unread.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(expiryDateString)
    }
    val licenseServerUrl = response.getString("licence_server")

    return AuthResponse(token, widevinePssh, expiryDate, licenseServerUrl, licenseHeader)
}
