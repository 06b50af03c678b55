package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp;

/**
 * Thrown when a download is missing.
 */
public final class MissingDownloadException extends Exception {
}
