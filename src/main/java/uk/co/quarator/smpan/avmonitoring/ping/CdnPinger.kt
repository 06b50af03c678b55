package uk.co.quarator.smpan.avmonitoring.ping

import java.net.URL

/**
 * Sends one monitoring ping (a GET of the URL); the answer is not read.
 */
interface CdnPinger {
    fun ping(url: URL)
}
