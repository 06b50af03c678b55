/*
 * A callback with one method, stopping, taking no arguments.
 */
package uk.co.quarator.smpan;

public interface StoppingListener {
    void stopping();
}
