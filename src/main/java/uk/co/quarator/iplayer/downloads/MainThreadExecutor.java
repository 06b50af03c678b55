/*
 * Runs commands on the Android main thread: inline when already on it, otherwise posted to a
 * main-looper Handler and run later in queue order. One shared instance is available through
 * getInstance.
 */
package uk.co.quarator.iplayer.downloads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executes all given tasks on the Main thread
 */
public final class MainThreadExecutor implements Executor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Thread mainThread = Looper.getMainLooper().getThread();

    private MainThreadExecutor() {

    }

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        // Only this branch finishes the command before execute returns.
        if (mainThread == Thread.currentThread()) {
            command.run();
        } else {
            mainHandler.post(command);
        }
    }

}
