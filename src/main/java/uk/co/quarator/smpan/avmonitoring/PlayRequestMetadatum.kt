/*
 * Holds one key and value string pair of play request metadata.
 */
package uk.co.quarator.smpan.avmonitoring

data class PlayRequestMetadatum(val key: String, val value: String)
