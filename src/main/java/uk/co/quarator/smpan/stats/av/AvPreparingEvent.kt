/*
 * An empty marker class with no members or behaviour.
 */
package uk.co.quarator.smpan.stats.av

class AvPreparingEvent
