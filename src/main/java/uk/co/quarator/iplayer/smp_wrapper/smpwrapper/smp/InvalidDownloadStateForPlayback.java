package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp;

/**
 * Thrown when a download is in a state that cannot be played back.
 */
public final class InvalidDownloadStateForPlayback extends Exception {

}
