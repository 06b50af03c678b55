/*
 * Callback with no arguments, run through its single method.
 */
package uk.co.quarator.iplayer.common.util;

public interface Action {
    void run();
}
