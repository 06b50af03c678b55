/*
 * Holds the media selector endpoint, supplied to Configuration as its downloads section.
 */
package uk.co.quarator.iplayer.kids.configuration.model

class MediaSelectorConfig(
    val mediaSelectorUrl: String
)
