package uk.co.quarator.smpan

import java.net.URL

/**
 * GETs a URL: the body on HTTP 200, else the NetworkingError.
 */
interface AuthNetworking {
    fun fetch(url: URL): Result2
}
