/*
 * A PlayerEvent subclass without members; listeners identify it by class alone.
 */
package uk.co.quarator.smpan.playerevents

class SubtitlesOffEvent : PlayerEvent()
