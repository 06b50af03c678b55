/*
 * A class with no members or supertype; only its type carries meaning.
 */
package uk.co.quarator.smpan.media.resolution

class ResolutionStartedEvent
