/*
 * Callback told when the player starts loading and when loading finishes.
 */
package uk.co.quarator.smpan;

public interface LoadingListener {
    void started();

    void finished();
}
