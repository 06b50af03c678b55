/*
 * Sealed base for the player event classes shown.
 */
package uk.co.quarator.smpan.playerevents

sealed class PlayerEvent
