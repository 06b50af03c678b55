/*
 * Records when something was last shown and tells whether enough time has passed to show it again.
 */
package uk.co.quarator.iplayer.common.config.policy2;

public interface RateLimiter {

    void recordShown();
    boolean isIntervalElapsed();
}
