package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * offset is in seconds from the start of the version.
 */
class IblJsonVersionEvent(val name: String, val system: String, val offset: Int)
