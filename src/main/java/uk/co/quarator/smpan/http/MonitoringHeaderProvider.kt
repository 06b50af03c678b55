package uk.co.quarator.smpan.http

import android.os.Build
import uk.co.quarator.smpan.exoplayer.BuildConfig

/**
 * The headers the player's requests carry, reported with a manifest that fails to parse.
 */
class MonitoringHeaderProvider(val headers: Map<String, String>) {
    companion object {
        fun create(): MonitoringHeaderProvider = MonitoringHeaderProvider(mapOf("User-Agent" to RequestHeaderFactory()
                .addUserAgentHeaders(object : SmpVersionProvider {
                    override fun version(): String = BuildConfig.PRODUCT_VERSION
                }, object : PlatformVersionProvider {
                    override fun version(): String = Build.VERSION.RELEASE
                }, null).toString()))
    }
}
