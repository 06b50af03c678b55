/*
 * Plain string fields for title, subtitle, image URL and synopsis, plus a required
 * ObitMessageJourney that cannot be null.
 */
package uk.co.quarator.ibl.models

data class ObitMessage(val title: String,
                          val subtitle: String,
                          val imageUrl: String,
                          val synopsis: String,
                          val journey: ObitMessageJourney)
