/*
 * Enumerates two media kinds, VOD and DOWNLOAD, for telling content types apart.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models;

public enum ContentMediaType {
    VOD,
    DOWNLOAD
}
