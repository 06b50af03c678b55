package uk.co.quarator.smpan

/**
 * The bitrate a decoder reports for a stream, in bits per second.
 */
class VideoFrameInfo(val bitrate: Int)
