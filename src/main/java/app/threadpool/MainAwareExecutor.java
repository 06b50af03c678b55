/*
 * Runs tasks on a bounded thread pool that never queues: a SynchronousQueue hands each task
 * straight to an idle or new thread, up to size threads. When all threads are busy, the rejection
 * handler takes over. It sends work submitted from the main thread to one extra background thread
 * and runs other callers' work inline on the calling thread.
 */
package app.threadpool;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An executor for executing tasks on a thread pool. When the pool is saturated, tasks submitted
 * from the main thread are handed to a single background thread, while tasks submitted from any
 * other thread are run on the submitting thread *unless the thread pool has been shutdown*.
 */
public class MainAwareExecutor implements Executor {

    private static final long KEEP_ALIVE_TIME = 16L;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final int MIN_SIZE = 2;

    private final Thread mainThread;
    private final Executor pool;
    /**
     * Its single worker takes tasks one at a time from an unbounded queue, so main-thread
     * submissions never block or run inline.
     */
    private final Executor mainThreadExecutor = Executors.newSingleThreadExecutor();

    public static MainAwareExecutor create() {
        return new MainAwareExecutor(16, Looper.getMainLooper().getThread());
    }

    public MainAwareExecutor(int size, Thread mainThread) {
        this.mainThread = mainThread;

        // Core is at most two threads, so for size 16 two threads stay alive and up to 14 more
        // exist only while busy, ending after 16 idle seconds; size must be positive for the pool
        // to be built.
        this.pool = new ThreadPoolExecutor(Math.min(MIN_SIZE, size),
                size,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_UNIT,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(namePrefix()),
                new MainThreadRejectionHandler());
    }

    private String namePrefix() {
        return MainAwareExecutor.class.getSimpleName() + ":" + nameCounter.getAndIncrement() + ":";
    }

    private static AtomicInteger nameCounter = new AtomicInteger(0);

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private final String prefix;
        private final AtomicInteger threadIndex = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            // Names look like MainAwareExecutor:0:3, the executor's number from nameCounter
            // followed by the thread's own index.
            Thread thread = new Thread(r, prefix + threadIndex.getAndIncrement());
            thread.setDaemon(false);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }

        private NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }
    }

    private class MainThreadRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (Thread.currentThread() == mainThread) {
                mainThreadExecutor.execute(r);
            } else {
                // After shutdown, tasks from non-main threads are dropped without running or
                // raising an error; main-thread ones still go to mainThreadExecutor.
                if (!executor.isShutdown()) {
                    r.run();
                }
            }
        }
    }
}
