package uk.co.quarator.ibl.models

/**
 * An episode the user is watching, with where they are in it.
 */
data class WatchingEntity(val episode: Episode, val heartbeat: Heartbeat) : Entity()
