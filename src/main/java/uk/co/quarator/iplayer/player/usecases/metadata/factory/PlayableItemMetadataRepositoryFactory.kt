/*
 * Builds the player's metadata loader as a fixed object graph. A
 * CurrentAndNextRemoteMetadataRepository receives the current-item and next-item sources, new
 * audio-described, standard and sign-language state providers, and the credits adjustment
 * function. It is then wrapped in a RemoteAndDownloadPlayableItemMetadataRepository together with
 * the downloaded-metadata source.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.factory

import uk.co.quarator.iplayer.player.metadata.MetadataLoader
import uk.co.quarator.iplayer.player.usecases.metadata.CurrentAndNextRemoteMetadataRepository
import uk.co.quarator.iplayer.player.usecases.metadata.RemoteAndDownloadPlayableItemMetadataRepository
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataCallbackHolder
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataRequester
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataSourceProvider
import uk.co.quarator.iplayer.player.usecases.metadata.mapping.AudioDescribedVersionStateProvider
import uk.co.quarator.iplayer.player.usecases.metadata.mapping.SignLanguageVersionStateProvider
import uk.co.quarator.iplayer.player.usecases.metadata.mapping.StandardVersionStateProvider

class PlayableItemMetadataRepositoryFactory(
    private val downloadedMetadataRepository: MetadataSourceProvider,
    private val nextItemProvider: MetadataCallbackHolder,
    private val currentItemProvider: MetadataRequester,
    private val onwardJourneysCreditsThresholdAdjustment: () -> Long
) {
    /**
     * Each call builds new repository and provider instances, but the constructor's dependencies
     * are shared by every graph. The adjustment lambda is handed on without being invoked here.
     */
    fun createRepository(): MetadataLoader {
        return RemoteAndDownloadPlayableItemMetadataRepository(
                CurrentAndNextRemoteMetadataRepository(
                        currentItemProvider,
                        nextItemProvider,
                        AudioDescribedVersionStateProvider(),
                        StandardVersionStateProvider(),
                        SignLanguageVersionStateProvider(),
                        onwardJourneysCreditsThresholdAdjustment
                ),
                downloadedMetadataRepository
        )
    }
}
