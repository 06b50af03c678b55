/*
 * Event carrying the connection chosen when the content connections first resolve, together with a
 * playback position.
 */
package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.smpan.ContentSupplier
import uk.co.quarator.smpan.playercontroller.media.MediaPosition

internal class ConnectionResolvedEvent(val activeConnection: ContentSupplier, private val mediaPosition: MediaPosition)
