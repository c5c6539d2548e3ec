/*
 * Gathers the SDK's thread pools behind one eagerly created singleton, and its static helpers all
 * route to that instance. Unnamed execute and submit calls go to a cached I/O pool. Named calls go
 * to a single-thread pool kept per name, so tasks under one name run in the order given. Delayed
 * work waits on the scheduler thread before it is handed on. Main-thread work runs inline or is
 * posted to a main-looper Handler.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads: a keyed ordered executor for storage work, an I/O pool, a scheduler, named
 * single-thread pools (one per name, made on first use) and the main thread.
 */
public final class BackgroundExecutor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();

    /**
     * A cached pool reuses idle threads and makes new ones as needed, so I/O tasks don't wait
     * behind each other.
     */
    private final ExecutorService ioExecutor = Executors.newCachedThreadPool(new DefaultThreadFactory("io", Thread.NORM_PRIORITY));
    /**
     * Tasks given under one key run in order; the threads come from the ordered executor's own
     * cached pool.
     */
    private final OrderedExecutor orderedExecutor = new KeyedOrderedExecutor(
            Executors.newCachedThreadPool(new DefaultThreadFactory("ordered", Thread.NORM_PRIORITY)));
    private final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(new DefaultThreadFactory("scheduled", Thread.NORM_PRIORITY));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A method reference, so callers of getMainExecutor() get the same run-now-or-post rule as
     * runOnMainThread.
     */
    private final Executor mainExecutor = this::postOnMain;
    private final Map<String, NamedThreadPool> namedPools = new ConcurrentHashMap<>();

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public OrderedExecutor getOrderedExecutor() {
        return orderedExecutor;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    /** The general background executor. */
    public Executor getExecutor() {
        return ioExecutor;
    }

    private void postOnMain(Runnable runnable) {
        // On the main looper the task runs synchronously, before this call returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private NamedThreadPool pool(String name) {
        // computeIfAbsent on the concurrent map makes one pool per name even when threads ask at
        // once; nothing here ever removes a pool.
        return namedPools.computeIfAbsent(name, NamedThreadPool::new);
    }

    public static void execute(Runnable runnable) {
        instance.ioExecutor.execute(runnable);
    }

    /** Runs the task on the single thread named [name], after the tasks given to it before. */
    public static void execute(String name, Runnable runnable) {
        instance.pool(name).execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnExecutor(String name, Runnable runnable) {
        execute(name, runnable);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        instance.postOnMain(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        instance.postOnMain(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Unlike runOnMainThread, this always posts, even from the main thread.
        instance.mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs the task on a background thread after [delayMillis]. */
    public static void executeDelayed(Runnable runnable, long delayMillis) {
        // The scheduler's single thread only waits out the delay; the task itself runs on the I/O
        // pool, so a slow task doesn't hold up other delayed ones.
        instance.scheduledExecutor.schedule(() -> execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return instance.ioExecutor.submit(callable);
    }

    public static <T> Future<T> submit(String name, Callable<T> callable) {
        return instance.pool(name).submit(callable);
    }

    public static <T> Future<T> submitIOTask(Callable<T> callable) {
        return instance.ioExecutor.submit(callable);
    }

    public static NamedThreadPool getNamedExecutor(String name) {
        return instance.pool(name);
    }

    public static NamedThreadPool getSingleThreadExecutor(String name) {
        return instance.pool(name);
    }

    public static NamedThreadPool getNetworkingSingleThreadExecutor(String name) {
        // With the prefix, a networking pool asked for as "sync" is "networking-sync", a different
        // pool from a plain "sync".
        return instance.pool("networking-" + name);
    }

    public static NamedThreadPool getSharedPrefExecutor() {
        return instance.pool("shared-prefs");
    }

    public static NamedThreadPool getFeaturesFlagsCheckerExecutor() {
        return instance.pool("features-flags-checker");
    }

    public static ExecutorService getDefaultExecutor() {
        return instance.ioExecutor;
    }
}
