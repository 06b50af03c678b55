package uk.co.quarator.smpan

/**
 * The video stream's bitrate with the aspect ratio of its frames.
 */
class VideoSizeChanged(val content: VideoFrameInfo, val details: Float)
