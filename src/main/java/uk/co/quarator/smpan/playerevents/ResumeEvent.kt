/*
 * A PlayerEvent subclass with no state; listeners match on its class.
 */
package uk.co.quarator.smpan.playerevents

class ResumeEvent : PlayerEvent()
