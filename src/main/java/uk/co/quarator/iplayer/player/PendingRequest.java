/*
 * Request that can be cancelled, or given a Kotlin action to run once it is ready.
 */
package uk.co.quarator.iplayer.player;

public interface PendingRequest {
    void whenReady(kotlin.jvm.functions.Function0<kotlin.Unit> action);

    void cancel();
}
