/*
 * Fills a MainAwareExecutor that was given the test thread as its main thread with one task that
 * blocks on a latch. It then checks which thread runs each of two further tasks: one submitted
 * from that main thread and one from a separate thread. The latch is released at the end.
 */
package app.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A saturated pool hands the main thread's tasks to a background thread and runs other threads' tasks in place. */
@RunWith(RobolectricTestRunner.class)
public class MainAwareExecutorTest {

    @Test
    public void overflowFromTheMainThreadRunsInTheBackgroundAndOtherThreadsRunItThemselves() throws Exception {
        Thread mainThread = Thread.currentThread();
        MainAwareExecutor executor = new MainAwareExecutor(1, mainThread);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch busy = new CountDownLatch(1);
        executor.execute(() -> {
            busy.countDown();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Waits until the first task is running and holding the pool, so the next two submissions
        // overflow.
        assertTrue(busy.await(5, TimeUnit.SECONDS));

        AtomicReference<Thread> mainOverflow = new AtomicReference<>();
        CountDownLatch mainOverflowRan = new CountDownLatch(1);
        executor.execute(() -> {
            mainOverflow.set(Thread.currentThread());
            mainOverflowRan.countDown();
        });
        assertTrue(mainOverflowRan.await(5, TimeUnit.SECONDS));
        // The task was submitted from the thread the executor was given as main, yet it ran on
        // some other thread.
        assertNotSame(mainThread, mainOverflow.get());

        AtomicReference<Thread> otherOverflow = new AtomicReference<>();
        Thread other = new Thread(() -> executor.execute(() -> otherOverflow.set(Thread.currentThread())));
        other.start();
        other.join(5000);
        // The task was submitted from another thread and ran on that submitting thread itself, so
        // it had finished before execute returned.
        assertEquals(other, otherOverflow.get());

        // Lets the first task end so the pool's thread can finish.
        release.countDown();
    }
}
