package uk.co.quarator.smpan

/**
 * Something that follows the current decoder: attach hands it the decoder, reset lets it go.
 */
interface Attachable {
    fun attach(surfaceAttachable: MediaPlayer3)
    fun reset()
}
