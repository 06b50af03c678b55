/*
 * Holds ContentLoaders in the order they were added, and finds the first one whose
 * supportsContentUrl accepts the given URL, or null if none does.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.playercontroller.exo.ContentLoader

class RendererBuilderRegistry(private val rendererBuilders: MutableList<ContentLoader> = mutableListOf()) {
    fun addRendererBuilder(trackRendererBuilder: ContentLoader): Boolean = rendererBuilders.add(trackRendererBuilder)

    fun findRendererBuilder(contentUrl: ContentUrl?): ContentLoader? {
        return rendererBuilders.firstOrNull { candidateBuilder -> candidateBuilder.supportsContentUrl(contentUrl) }
    }
}
