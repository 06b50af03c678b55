/*
 * A PlayerEvent subclass without fields; only its class identifies it to listeners.
 */
package uk.co.quarator.smpan.playerevents

class PauseEvent : PlayerEvent()
