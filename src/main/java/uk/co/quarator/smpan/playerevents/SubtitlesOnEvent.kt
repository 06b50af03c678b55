/*
 * A PlayerEvent subclass with no fields; its type is its only content.
 */
package uk.co.quarator.smpan.playerevents

class SubtitlesOnEvent : PlayerEvent()
