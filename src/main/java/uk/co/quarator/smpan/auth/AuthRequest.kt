package uk.co.quarator.smpan.auth

import uk.co.quarator.smpan.Vpid

/**
 * hostname is a bare host, with no scheme or port.
 */
data class AuthRequest(val vpid: Vpid, val hostname: String)
