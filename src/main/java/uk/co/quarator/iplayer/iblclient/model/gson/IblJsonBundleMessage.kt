/*
 * Message text and type as raw strings; BundleMessage holds the type as an enum.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonBundleMessage(val text: String?, val type: String?)
