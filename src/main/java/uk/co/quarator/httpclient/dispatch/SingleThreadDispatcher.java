package uk.co.quarator.httpclient.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * runs tasks on a single dedicated thread
 */
public final class SingleThreadDispatcher implements Dispatcher {
    /**
     * Each instance owns one worker thread, so its tasks run one at a time in dispatch order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Creates a dispatcher backed by its own single thread executor.
     */
    public static Dispatcher create() {
        // Each call makes a new dispatcher with its own thread.
        return new SingleThreadDispatcher();
    }

    @Override
    public void dispatch(Runnable task) {
        this.executor.execute(task);
    }
}
