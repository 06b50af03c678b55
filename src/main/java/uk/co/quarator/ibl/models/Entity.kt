/*
 * Sealed root type for list items; IblEpisodeEntity is one subtype.
 */
package uk.co.quarator.ibl.models

sealed class Entity
