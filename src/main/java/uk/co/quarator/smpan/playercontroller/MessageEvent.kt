/*
 * Event holding a single text message.
 */
package uk.co.quarator.smpan.playercontroller

class MessageEvent(val message: String)
