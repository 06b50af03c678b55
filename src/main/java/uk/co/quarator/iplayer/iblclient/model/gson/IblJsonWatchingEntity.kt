/*
 * An entity pairing an episode with its watching state, both nullable.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonWatchingEntity(val episode: IblJsonEpisode?, val watching: IblJsonWatching?) : IblJsonEntity()
