package uk.co.quarator.smpwidevinelicenserepositoryadapter.client

/**
 * Copied into uk.co.quarator.smpan.ClientInfo before each license request.
 */
data class ClientInfo(val name: String, val versionName: String)
