/*
 * Event carrying a player error; the handler posts it once every content connection has been
 * exhausted.
 */
package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.smpan.playrequest.errors.SmpError

class SmpErrorEvent(val smpError: SmpError)
