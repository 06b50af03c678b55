/*
 * A view message's text and type, with the type as a raw string.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonViewMessage(val text: String?, val type: String?)
