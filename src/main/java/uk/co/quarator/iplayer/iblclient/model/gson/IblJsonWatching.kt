/*
 * Same fields as Heartbeat, but status is a string here, not IblWatchingStatus.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonWatching(val status: String?,
                      val versionKind: String?,
                      val offset: Int?,
                      val remaining: Int?,
                      val progress: Int?)
