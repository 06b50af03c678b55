/*
 * Converts a parsed watching status into a heartbeat and rejects missing or unrecognised statuses.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.Heartbeat
import uk.co.quarator.ibl.models.IblWatchingStatus
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonWatching
import uk.co.quarator.iplayer.iblclient.parser.ParseException
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

fun IblJsonWatching.toWatching(): Heartbeat {
    this.status ?: throw RequiredPropertyMissingException(this::status)
    this.versionKind ?: throw RequiredPropertyMissingException(this::versionKind)

    // Only "current" turns a missing offset or remaining into 0. "ended" and "next" pass both
    // through as possibly null. Any other status, such as "paused", throws a ParseException naming
    // it.
    when (this.status) {
        "current" -> return Heartbeat(IblWatchingStatus.CURRENT, this.versionKind, this.offset ?: 0, this.remaining ?: 0, this.progress)
        "ended" -> return Heartbeat(IblWatchingStatus.ENDED, this.versionKind, this.offset, this.remaining, this.progress)
        "next" -> return Heartbeat(IblWatchingStatus.NEXT, this.versionKind, this.offset, this.remaining, this.progress)
        else -> throw ParseException("Unknown watching status: ${this.status}")
    }
}
