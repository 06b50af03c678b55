package uk.co.quarator.smpan

import android.content.Context
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.smpan.media.resolution.DashResolutionStrategy
import uk.co.quarator.smpan.media.resolution.PlainResolutionStrategy

/**
 * Fills a registry with the renderer builder of each transfer format: DASH, then plain.
 */
object RegistryInitializer {
    fun initialise(registry: RendererBuilderRegistry, context: Context, userAgent: UserAgent?) {
        val agent = userAgent ?: UserAgent(context.packageName, "")
        listOf(DashResolutionStrategy(), PlainResolutionStrategy())
                .forEach { registry.addRendererBuilder(it.createRendererBuilder(context, agent)) }
    }
}
