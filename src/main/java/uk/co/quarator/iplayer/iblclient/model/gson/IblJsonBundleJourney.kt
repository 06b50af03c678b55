/*
 * id and type as nullable strings; BundleJourney types the latter as an enum.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonBundleJourney(val id: String?, val type: String?)
