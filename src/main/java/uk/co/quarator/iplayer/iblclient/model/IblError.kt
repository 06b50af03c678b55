/*
 * One error from an IblResponse; its message may be null.
 */
package uk.co.quarator.iplayer.iblclient.model

data class IblError(val message: String?)
