/*
 * Event carrying the connection that became active after a failover, together with a playback
 * position.
 */
package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.smpan.ContentSupplier
import uk.co.quarator.smpan.playercontroller.media.MediaPosition

internal class CdnFailedOverEvent(val activeConnection: ContentSupplier, private val mediaPosition: MediaPosition)
