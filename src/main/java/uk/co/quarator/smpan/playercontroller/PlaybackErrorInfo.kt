/*
 * Holds an error message and the media position where it occurred.
 */
package uk.co.quarator.smpan.playercontroller

import uk.co.quarator.smpan.playercontroller.media.MediaPosition

class PlaybackErrorInfo(val errorMessage: String, val position: MediaPosition)
