/*
 * A PlayerEvent subclass with no data; listeners tell it apart only by type.
 */
package uk.co.quarator.smpan.playerevents

class IntentToPlayEvent : PlayerEvent()
