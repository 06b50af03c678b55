/*
 * Holds the media selector base URL, with a default if none is given.
 */
package uk.co.quarator.smpan

class MediaSelectorConfig(val baseUrl: String = "https://media.example/mediaselector/6/select")
