/*
 * An episode's tleo id and type, with the type as a raw string.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonEpisodeTleo(val id: String?, val type: String?)
