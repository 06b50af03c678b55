package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * value is an ISO-8601 duration such as "PT22M"; text is for display.
 */
class IblJsonVersionDuration(val value: String?, val text: String?)
