/*
 * An Entity that carries one IblLink rather than an episode.
 */
package uk.co.quarator.ibl.models

data class LinkEntity(val link: IblLink) : Entity()
