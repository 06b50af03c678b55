package uk.co.quarator.smpan.auth

import java.net.URL

fun AuthRequest.toURL(): URL {
    val vpidNs = "urn:bbc:pips:pid:$vpid"
    val path = "/drmauth/1/version/2.0/mediaset/mobile-download-native/licence/wv/cvid/$vpidNs"
    // No port is given, so the scheme's default is used; vpid goes in through its string form.
    return URL(scheme, hostname, path)
}
