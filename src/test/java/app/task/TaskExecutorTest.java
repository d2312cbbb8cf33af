/*
 * Tests TaskExecutor.schedule with tasks built by task(), whose doWork runs a given Runnable.
 * Tasks that share a key run one after another in scheduling order while a task with another key
 * runs alongside; a delayed task queued behind its key still waits its own delay; and a delay
 * needs the scheduled pool, since with TaskExecutor.executor swapped for a plain ExecutorService
 * scheduling a delayed task throws IllegalArgumentException.
 */
package app.task;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;

public class TaskExecutorTest {

    /**
     * Builds a Task with the given key and delay whose doWork runs work; the first constructor
     * argument is the same for every task here.
     */
    private static TaskExecutor.Task task(String key, long delayMillis, Runnable work) {
        return new TaskExecutor.Task("", delayMillis, key) {
            @Override
            public void doWork() {
                work.run();
            }
        };
    }

    @Test
    public void oneTaskPerKeyRunsAtATimeAndTheNextWithThatKeyFollowsIt() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch otherKeyRan = new CountDownLatch(1);
        CountDownLatch secondRan = new CountDownLatch(1);
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        TaskExecutor.schedule(task("k", 0, () -> {
            log.add("first");
            try {
                // Holds key k until the test counts release down; the 5 s limit keeps a failing
                // run from hanging.
                release.await(5, SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            log.add("first done");
        }));
        TaskExecutor.schedule(task("k", 0, () -> {
            log.add("second");
            secondRan.countDown();
        }));
        TaskExecutor.schedule(task("other", 0, otherKeyRan::countDown));

        // The task keyed other finishes while first still holds k, so different keys run side by
        // side.
        assertTrue(otherKeyRan.await(5, SECONDS));
        // 300 ms without second running shows it is held back behind first.
        assertFalse(secondRan.await(300, MILLISECONDS));
        release.countDown();
        assertTrue(secondRan.await(5, SECONDS));
        // The log order shows second started only after first finished.
        assertEquals(Arrays.asList("first", "first done", "second"), log);
    }

    @Test
    public void delayedTaskWaitingOnItsKeyKeepsItsOwnDelay() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(1);
        TaskExecutor.schedule(task("d", 0, () -> {
            try {
                release.await(5, SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        // Timing starts before scheduling and release follows at once, so the 600 ms delay is
        // measured from about the moment the key frees.
        long start = System.nanoTime();
        TaskExecutor.schedule(task("d", 600, ran::countDown));
        release.countDown();
        assertTrue(ran.await(5, SECONDS));
        // 550 ms, a little under the delay, is enough to show the delay was kept rather than
        // dropped after waiting on the key.
        assertTrue(System.nanoTime() - start >= MILLISECONDS.toNanos(550));
    }

    @Test
    public void delayedTaskWaitsOnTheScheduledPoolAndIsRefusedByAPlainOne() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        long start = System.nanoTime();
        TaskExecutor.schedule(task("", 300, ran::countDown));
        assertTrue(ran.await(5, SECONDS));
        assertTrue(System.nanoTime() - start >= MILLISECONDS.toNanos(300));

        ExecutorService plain = Executors.newSingleThreadExecutor();
        // executor is a static field used by every schedule call; a plain single-thread service
        // offers no delayed execution, so schedule refuses the delayed task.
        TaskExecutor.executor = plain;
        try {
            assertThrows(IllegalArgumentException.class, () -> TaskExecutor.schedule(task("", 100, () -> { })));
        } finally {
            // Restoring POOL in finally keeps later tests on the scheduled pool even when the
            // assertion fails.
            TaskExecutor.executor = TaskExecutor.POOL;
            plain.shutdown();
        }
    }
}
