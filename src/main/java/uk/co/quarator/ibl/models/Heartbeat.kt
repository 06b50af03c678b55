package uk.co.quarator.ibl.models

/**
 * offset and remaining are in seconds.
 */
data class Heartbeat(val status: IblWatchingStatus,
                     val versionKind: String,
                     val offset: Int?,
                     val remaining: Int?,
                     val progress: Int?)
