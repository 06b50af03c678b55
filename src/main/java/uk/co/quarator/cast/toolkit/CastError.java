/*
 * Reduces Cast SDK status codes to four groups. mapCastCode switches on the code, and any code not
 * listed, success included, falls to UNKNOWN.
 */
package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.CastStatusCodes;

/**
 * Groups the cast status codes that end or stop a session.
 */
public enum CastError {
    CANCELLED,
    NETWORK,
    RECEIVER_APPLICATION,
    UNKNOWN;

    public static CastError mapCastCode(int code) {
        switch (code) {
            case CastStatusCodes.CANCELED:
                return CANCELLED;
            case CastStatusCodes.NETWORK_ERROR:
            // A timeout counts as a network failure too.
            case CastStatusCodes.TIMEOUT:
                return NETWORK;
            case CastStatusCodes.APPLICATION_NOT_FOUND:
            case CastStatusCodes.APPLICATION_NOT_RUNNING:
                return RECEIVER_APPLICATION;
            default:
                return UNKNOWN;
        }
    }
}
