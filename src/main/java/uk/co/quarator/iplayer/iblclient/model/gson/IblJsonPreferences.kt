/*
 * Episode image, subtitle, title and synopsis string lists, carried by bundles and programme
 * entities.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonPreferences(val episodeImage: List<String>?,
                         val episodeSubtitle: List<String>?,
                         val episodeTitle: List<String>?,
                         val episodeSynopsis: List<String>?)
