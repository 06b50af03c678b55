/*
 * Wraps the typed payload that an IblResponse carries as its data.
 */
package uk.co.quarator.iplayer.iblclient.model

data class IblData<T>(val payload: T)
