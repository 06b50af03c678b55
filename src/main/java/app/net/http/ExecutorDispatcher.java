/*
 * Adapts a java.util.concurrent.Executor to the Dispatcher interface, so each dispatched Runnable
 * runs on whatever thread and schedule that executor uses.
 */
package app.net.http;

import java.util.concurrent.Executor;

import uk.co.quarator.httpclient.dispatch.Dispatcher;

public final class ExecutorDispatcher implements Dispatcher {

    private final Executor executor;

    public ExecutorDispatcher(final Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(final Runnable runnable) {
        executor.execute(runnable);
    }
}
