package uk.co.quarator.smpan.auth

import uk.co.quarator.smpan.Vpid

/**
 * hostname is a bare host, with no scheme or port; scheme is the setting the URL is built with.
 */
data class AuthRequest(val vpid: Vpid, val hostname: String, val scheme: String = "https")
