/*
 * Supplies the current time in milliseconds, letting expiry checks use an injectable time source.
 */
package uk.co.quarator.iplayer.downloads;

public interface Clock {
    long currentTimeMillis();
}
