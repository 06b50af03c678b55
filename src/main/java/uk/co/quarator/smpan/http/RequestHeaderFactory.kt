/*
 * Builds a UserAgent from an optional base, adding an smpAndroid product with the player version
 * and an android_os comment with the platform version.
 */
package uk.co.quarator.smpan.http

import uk.co.quarator.httpclient.useragent.UserAgent

internal class RequestHeaderFactory {
    fun addUserAgentHeaders(smpVersionProvider: SmpVersionProvider, smpPlatformVersionProvider: PlatformVersionProvider, baseUserAgent: UserAgent?): UserAgent {
        val headers = UserAgent(baseUserAgent)
                .withProduct("smpAndroid", smpVersionProvider.version())
                .withComment(String.format("android_os/%s", smpPlatformVersionProvider.version()))
        return headers
    }
}
