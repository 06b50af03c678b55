/*
 * A PlayerEvent subclass holding no data; only its type distinguishes it.
 */
package uk.co.quarator.smpan.playerevents

class StartupEvent : PlayerEvent()
