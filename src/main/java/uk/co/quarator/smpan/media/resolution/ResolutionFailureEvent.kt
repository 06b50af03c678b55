/*
 * Event carrying the player error produced when media resolution fails.
 */
package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.smpan.playrequest.errors.SmpError

internal class ResolutionFailureEvent(val smpError: SmpError)
