/*
 * Runs work off the main thread on two bounded pools, one for IO and one for network calls, and
 * hands results back to the Android main thread through a shared Handler. Static counters record
 * submissions and rejections, and one shared rejection handler counts and cancels tasks that
 * arrive when a pool and its queue are both full. Task wraps a Callable so that its result or
 * exception reaches a Callback on the main thread. TaskGroup cancels a set of tasks together by
 * setting each task's flag and cancelling its Future.
 */
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 纯工具类：后台线程池 + 主线程切换
 */
public final class BackgroundExecutor {

    // 任务序号计数器
    public static final AtomicInteger taskSeq = new AtomicInteger(0);

    // 提交与拒绝计数
    public static final AtomicLong ioSubmittedCount = new AtomicLong(0);
    /**
     * The rejected counters rise for every rejection by their pool, whichever method submitted the
     * task, while the submitted counters rise only in submitIo and submitNetwork, so rejections
     * can exceed submissions.
     */
    public static final AtomicLong ioRejectedCount = new AtomicLong(0);
    public static final AtomicLong networkSubmittedCount = new AtomicLong(0);
    public static final AtomicLong networkRejectedCount = new AtomicLong(0);

    /**
     * IO 线程池
     *
     * <p>线程池大小基于CPU核心数动态计算</p>
     */
    public static final ThreadPoolExecutor ioExecutor;

    /**
     * 网络请求线程池
     *
     * <p>线程池大小基于CPU核心数动态计算</p>
     */
    public static final ThreadPoolExecutor networkExecutor;

    /**
     * 主线程 Handler（绑定 Looper.getMainLooper()）
     */
    public static final Handler mainHandler;

    static {
        // 动态计算线程池大小
        int cpuCount = Runtime.getRuntime().availableProcessors();

        // IO线程池
        int ioCore = Math.max(2, Math.min(cpuCount / 2, 4));
        // With 8 processors: IO core 4, max 8, queue 32; network core 4, max 6, queue 16. With 2
        // processors the floors apply: IO 2, 4, 16 and network 2, 4, 8.
        int ioMax = Math.max(4, Math.min(cpuCount, 8));
        int ioQueue = Math.max(16, Math.min(cpuCount * 4, 32));

        // 网络线程池
        int netCore = Math.max(2, Math.min(cpuCount / 2, 4));
        // Threads beyond the core count start only once the bounded queue is full. With 8
        // processors the network pool queues 16 tasks behind 4 threads, then grows to 6 threads,
        // and rejects once 6 are running and 16 are waiting.
        int netMax = Math.max(4, Math.min(cpuCount, 6));
        int netQueue = Math.max(8, Math.min(cpuCount * 2, 16));

        // Comparing against the static fields works because the handler runs only on rejection,
        // after this initialiser has assigned both pools. For work passed through submit, the
        // rejected Runnable is the FutureTask, so cancel(false) makes its Future report cancelled
        // and get() throws CancellationException. A plain Runnable passed through execute is not a
        // Future, so it is dropped and the caller gets no exception.
        RejectedExecutionHandler rejectHandler = (r, executor) -> {
            String poolName = executor == BackgroundExecutor.ioExecutor ? "IO"
                    : executor == BackgroundExecutor.networkExecutor ? "Network"
                    : "Unknown";
            if ("IO".equals(poolName)) {
                ioRejectedCount.incrementAndGet();
            } else if ("Network".equals(poolName)) {
                networkRejectedCount.incrementAndGet();
            }
            // 队列已满时取消被拒绝的任务
            if (r instanceof Future) {
                ((Future<?>) r).cancel(false);
            }
        };

        // Idle threads above the core count stop after 60 seconds; core threads stay alive.
        ioExecutor = new ThreadPoolExecutor(
                ioCore,
                ioMax,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(ioQueue),
                threadFactory("TapAd-IO"),
                rejectHandler
        );

        networkExecutor = new ThreadPoolExecutor(
                netCore,
                netMax,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(netQueue),
                threadFactory("TapAd-Net"),
                rejectHandler
        );

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 带名字的 ThreadFactory
     */
    public static ThreadFactory threadFactory(final String namePrefix) {
        // Every thread made by one factory gets the same name, with no counter, and is non-daemon.
        return r -> {
            Thread thread = new Thread(r, namePrefix);
            thread.setDaemon(false);
            return thread;
        };
    }

    /**
     * 在主线程执行 Runnable
     * <p>已经是主线程则直接执行；否则 post 到 mainHandler</p>
     */
    public static void runOnMainThread(final Runnable task) {
        // On the main thread the task runs before this method returns; from any other thread it is
        // only queued, so the caller can't assume it has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * 异步执行 IO 任务（带序号）
     */
    public static void executeIo(final Runnable task) {
        taskSeq.incrementAndGet();
        // No Future is kept. An exception from the task is rethrown on the worker thread and
        // reaches that thread's uncaught-exception handler, never the caller.
        ioExecutor.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                throw e;
            }
        });
    }

    /**
     * 提交带返回值的 IO 任务（不返回 Future）
     */
    public static <T> void submitIo(final Callable<T> task) {
        ioSubmittedCount.incrementAndGet();
        taskSeq.incrementAndGet();
        // The Future from submit is discarded, so the result, any exception from the task and any
        // rejection all go unseen by the caller.
        ioExecutor.submit(() -> {
            try {
                return task.call();
            } catch (Exception e) {
                throw e;
            }
        });
    }

    /**
     * 提交网络请求任务，返回 Future
     */
    public static <T> Future<T> submitNetwork(final Callable<T> task) {
        networkSubmittedCount.incrementAndGet();
        taskSeq.incrementAndGet();
        // A failure reaches the caller as an ExecutionException from get(); a task the full pool
        // rejected yields a cancelled Future.
        return networkExecutor.submit(() -> {
            try {
                return task.call();
            } catch (Exception e) {
                throw e;
            }
        });
    }

    /**
     * 在指定线程池执行 Callable，结果回调切到主线程
     */
    public static final class Task<T> {
        public final java.util.concurrent.Callable<T> callable;
        /**
         * Assigned only after submit returns, so it is null until execute has been called.
         */
        public Future<T> future;
        /**
         * Checked on the worker before posting and again on the main thread, so a cancel that
         * lands after the result was posted still suppresses the callback.
         */
        public volatile boolean cancelled = false;

        public Task(java.util.concurrent.Callable<T> callable) {
            this.callable = callable;
        }

        /**
         * 在指定线程池执行，onSuccess/onError 回调会自动切到主线程执行。
         *
         * @param executor 线程池
         * @param callback 回调（onSuccess/onError 都在主线程执行）
         */
        public final void execute(java.util.concurrent.ThreadPoolExecutor executor, final Callback<T> callback) {
            final int seq = taskSeq.incrementAndGet();
            // Independently of the callback, this Future yields the callable's result or, when the
            // callable threw, an ExecutionException.
            future = executor.submit(() -> runTask(seq, callback));
        }

        /**
         * Only Exception is caught, so an Error thrown by the callable skips onError and shows up
         * only through the Future.
         */
        private T runTask(int seq, Callback<T> callback) throws Exception {
            try {
                final T result = callable.call();

                // 成功：未取消时在主线程回调 onSuccess
                if (!cancelled && callback != null) {
                    runOnMainThread(() -> notifySuccess(seq, callback, result));
                }
                return result;
            } catch (Exception e) {
                // 失败：未取消时在主线程回调 onError
                if (!cancelled && callback != null) {
                    runOnMainThread(() -> notifyError(seq, e, callback));
                }
                throw e;
            }
        }

        private void notifySuccess(int seq, Callback<T> callback, T result) {
            if (!cancelled) {
                callback.onSuccess(result);
            }
        }

        private void notifyError(int seq, Exception e, Callback<T> callback) {
            if (!cancelled) {
                callback.onError(e);
            }
        }
    }

    /**
     * 任务回调，onSuccess/onError 都在主线程执行
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    /**
     * 任务组：用于统一取消一组任务和 Future
     */
    public static final class TaskGroup {
        public final java.util.ArrayList<Task<?>> tasks = new java.util.ArrayList<Task<?>>();
        public final java.util.ArrayList<Future<?>> futures = new java.util.ArrayList<Future<?>>();

        /**
         * 取消组中所有任务和 Future
         */
        public final void cancelAll() {
            // cancel(true) interrupts tasks already running. Both lists are emptied afterwards, so
            // a second call no longer touches the tasks cancelled here.
            synchronized (this) {
                for (Task<?> task : tasks) {
                    task.cancelled = true;
                    Future<?> taskFuture = task.future;
                    if (taskFuture != null) {
                        taskFuture.cancel(true);
                    }
                }
                tasks.clear();
                for (Future<?> future : futures) {
                    future.cancel(true);
                }
                futures.clear();
            }
        }
    }
}
