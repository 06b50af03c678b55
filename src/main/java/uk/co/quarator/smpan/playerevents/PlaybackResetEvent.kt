/*
 * A PlayerEvent subclass carrying nothing; its type alone tells listeners what happened.
 */
package uk.co.quarator.smpan.playerevents

class PlaybackResetEvent : PlayerEvent()
