/*
 * Holds an audio encoding's bitrate; equality compares only that bitrate.
 */
package uk.co.quarator.smpan.playercontroller.media

data class AudioMediaEncodingMetadata(val bitrate: Bitrate)
