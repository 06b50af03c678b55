/*
 * A player extension that holds an EventBus and declares no members.
 */
package uk.co.quarator.smpan

import app.errors.EventBus

class EventBusForwarder(private val eventBus: EventBus) : PlayerExtension
