/*
 * Four broadcast kinds, as plain enum constants with no data or behaviour.
 */
package uk.co.quarator.iplayer.common.domain;

public enum BroadCastType {
    CHANNEL,
    WEBCAST,
    SIMULCAST_EPISODE,
    VOD
}
