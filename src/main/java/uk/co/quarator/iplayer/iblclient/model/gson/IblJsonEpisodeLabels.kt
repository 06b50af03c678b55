/*
 * Time, editorial and category labels; the REST episode reuses this shape.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonEpisodeLabels(val time: String?, val editorial: String?, val category: String?)
