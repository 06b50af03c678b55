/*
 * Serializable wrapper giving an episode identifier its own type.
 */
package uk.co.quarator.iplayer.player

import java.io.Serializable

data class EpisodeId(val id: String) : Serializable
