/*
 * Two media kinds, VOD or DOWNLOAD; used as the second type argument of PlayableItemLoader's
 * result.
 */
package uk.co.quarator.iplayer.player;

public enum MediaType {
    VOD, DOWNLOAD
}
