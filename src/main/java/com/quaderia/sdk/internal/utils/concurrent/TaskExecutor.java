package com.quaderia.sdk.internal.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads: one worker that runs tasks in order (execute, executeQueued and scheduled
 * tasks), a pool for work that waits on the network (submit), and the main thread (post).
 */
public final class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(daemon("Xplode Worker"));
    private final ExecutorService pool = Executors.newCachedThreadPool(daemon("Xplode Pool"));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public final void execute(Runnable task) {
        worker.execute(task);
    }

    public final void executeQueued(Runnable task) {
        worker.execute(task);
    }

    public final Future submit(Runnable task) {
        return pool.submit(task);
    }

    public final void post(Runnable task) {
        mainHandler.post(task);
    }

    public final ScheduledFuture schedule(Runnable task, long delayMs) {
        return worker.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
