/*
 * Runs Task objects on a shared thread pool, optionally after a delay, and runs tasks that share a
 * key one at a time. schedule puts every tagged or keyed task in a static queue and sends it to
 * the executor unless another task with the same key is already scheduled, in which case it stays
 * waiting in the queue. When a task finishes, finish removes it and schedules the earliest queued
 * task with its key, shrinking that task's delay by the time already spent waiting. The queue is
 * read and changed only under the TaskExecutor class lock.
 */
package app.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskExecutor {
    /**
     * Scheduled pool with two threads per available processor, so it takes both immediate and
     * delayed tasks.
     */
    public static final Executor POOL = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    /**
     * Replaceable executor; delayed tasks need a ScheduledExecutorService, immediate ones go
     * through submit or execute.
     */
    public static Executor executor = POOL;
    public static final List<Task> queue = new ArrayList();

    /**
     * Holds the key of the task whose doWork is running on this thread.
     */
    public static final ThreadLocal<String> currentKey = new ThreadLocal();

    public static abstract class Task implements Runnable {
        /**
         * Set on the first run, so doWork executes at most once even if run is called again.
         */
        public AtomicBoolean started = new AtomicBoolean();
        public String key;
        public Future<?> future;
        public long delayMillis;
        public long runAtMillis;
        public boolean scheduled;
        public String tag;

        @Override
        public void run() {
            if (!this.started.getAndSet(true)) {
                try {
                    currentKey.set(this.key);
                    doWork();
                } finally {
                    // finish sits in finally, so a waiting task with the same key is scheduled
                    // even when doWork throws.
                    finish();
                }
            }
        }

        public final void finish() {
            // Tasks with neither tag nor key never enter the queue, so there is nothing to remove.
            if (this.tag != null || this.key != null) {
                currentKey.set(null);
                synchronized (TaskExecutor.class) {
                    queue.remove(this);
                    if (this.key != null) {
                        int size = queue.size();
                        Task match = null;
                        // Scans in insertion order, so same-key tasks start in the order they were
                        // scheduled.
                        for (int i = 0; i < size; i++) {
                            if (this.key.equals(queue.get(i).key)) {
                                match = queue.remove(i);
                                break;
                            }
                        }
                        if (match != null) {
                            // Example: a delay of 300 set at time T gives runAtMillis T+300; if
                            // the predecessor finishes at T+100 the successor waits 200 more, and
                            // at T+500 it starts at once.
                            long delay = match.delayMillis;
                            // A delayed successor waits only for what is left until its own
                            // runAtMillis, never less than 0.
                            if (delay != 0) {
                                match.delayMillis = Math.max(0, match.runAtMillis - System.currentTimeMillis());
                            }
                            // The match has not started, so schedule adds it back to the queue
                            // and, with its predecessor gone, sends it to the executor.
                            schedule(match);
                        }
                    }
                }
            }
        }

        public abstract void doWork();

        public Task(String tag, long delayMillis, String key) {
            // An empty tag or key is stored as null, which means none.
            if (!"".equals(tag)) {
                this.tag = tag;
            }
            // A zero or negative delay leaves delayMillis and runAtMillis at 0, so the task runs
            // without waiting.
            if (delayMillis > 0) {
                this.delayMillis = delayMillis;
                this.runAtMillis = System.currentTimeMillis() + (delayMillis > 0 ? delayMillis : 0);
            }
            if (!"".equals(key)) {
                this.key = key;
            }
        }
    }

    public synchronized static void schedule(Task task) {
        Future<?> future = null;
        boolean shouldRun = true;
        // Looks for a task with the same key that is already scheduled, including one still
        // running.
        if (task.key != null) {
            Iterator it = queue.iterator();
            while (true) {
                if (it.hasNext()) {
                    Task other = (Task) it.next();
                    if (other.scheduled && task.key.equals(other.key)) {
                        shouldRun = false;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // a task whose key is already scheduled waits in the queue until that one finishes; a task
        // is queued before it goes to the pool, so one that starts at once still holds its key
        if (task.tag != null || task.key != null) {
            // A task that has already run is not added again.
            if (!task.started.get()) {
                queue.add(task);
            }
        }
        if (shouldRun) {
            task.scheduled = true;
            if (task.delayMillis > 0) {
                if (executor instanceof ScheduledExecutorService) {
                    future = ((ScheduledExecutorService) executor).schedule(task, task.delayMillis, TimeUnit.MILLISECONDS);
                } else {
                    // The task is taken back out of the queue before throwing, so it cannot hold
                    // its key against later tasks.
                    queue.remove(task);
                    throw new IllegalArgumentException("The executor set does not support scheduling");
                }
            } else if (executor instanceof ExecutorService) {
                future = ((ExecutorService) executor).submit(task);
            } else {
                executor.execute(task);
                future = null;
            }
        }
        // A task left waiting gets a null future, as does one handed to a plain Executor.
        task.future = future;
    }

}
