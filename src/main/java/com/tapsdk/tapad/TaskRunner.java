/*
 * Wraps Futures in CancellableTask so their results reach a TaskCallback on the main thread. A
 * thread from the daemon callback pool blocks on the future, then posts onSuccess or onError
 * through a main-looper Handler. submitCallable starts work on BackgroundExecutor's network
 * executor. chain waits for one future, applies a Transformer on BackgroundExecutor's I/O
 * executor, and completes a ResultFuture with the result or error; that ResultFuture is returned
 * as a new CancellableTask.
 */
package com.tapsdk.tapad;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs tasks off the main thread and delivers their results to callbacks on the main thread.
 */
public final class TaskRunner {

    /**
     * Threads are created on demand, because each waiting task ties up one thread in future.get;
     * they are daemons, so idle waiters do not keep the process alive.
     */
    public static final java.util.concurrent.ExecutorService callbackExecutor =
            java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "TapAd-Callback");
                t.setDaemon(true);
                return t;
            });

    public static final android.os.Handler mainHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());

    public interface Transformer<T, R> {
        R apply(T input);
    }

    public interface TaskCallback<T> {
        void onSuccess(T result);
        void onError(Exception exception);
    }

    public static final class CancellableTask<T> {
        public final java.util.concurrent.Future<T> future;
        public final java.util.concurrent.atomic.AtomicBoolean cancelled =
                new java.util.concurrent.atomic.AtomicBoolean(false);

        public CancellableTask(java.util.concurrent.Future<T> future) {
            this.future = future;
        }

        /**
         * Blocks the calling thread until the future finishes, then unwraps ExecutionException so
         * callers see the task's own exception; a cause that is not an Exception is wrapped in a
         * plain Exception.
         */
        public T awaitResult() throws Exception {
            if (cancelled.get()) {
                throw new IllegalStateException("Task was cancelled");
            }
            try {
                return future.get();
            } catch (java.util.concurrent.ExecutionException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Exception) throw (Exception) cause;
                throw new Exception(cause);
            }
        }

        /**
         * Returns at once; the result arrives later through the callback. When already cancelled,
         * onError is delivered without any waiting.
         */
        public void execute(TaskCallback<T> callback) {
            if (cancelled.get()) {
                Runnable r = () -> callback.onError(new IllegalStateException("Task was cancelled"));
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    r.run();
                } else {
                    mainHandler.post(r);
                }
                return;
            }

            // getAndSet(null) hands out the callback only once, so it receives at most one of
            // onSuccess or onError.
            java.util.concurrent.atomic.AtomicReference<TaskCallback<T>> cbRef =
                    new java.util.concurrent.atomic.AtomicReference<>(callback);
            callbackExecutor.execute(() -> deliverResult(cbRef));
        }

        private void deliverResult(java.util.concurrent.atomic.AtomicReference<TaskCallback<T>> cbRef) {
            try {
                T result = awaitResult();
                TaskCallback<T> cb = cbRef.getAndSet(null);
                // cancelled is checked again after the wait, so a task cancelled while waiting
                // delivers nothing, not even onError.
                if (!cancelled.get() && cb != null) {
                    Runnable r = () -> cb.onSuccess(result);
                    // This code runs on a callback-pool thread, so the result is normally posted
                    // to mainHandler; it runs directly only when already on the main looper.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        r.run();
                    } else {
                        mainHandler.post(r);
                    }
                }
            } catch (Exception e) {
                TaskCallback<T> cb = cbRef.getAndSet(null);
                if (!cancelled.get() && cb != null) {
                    Runnable r = () -> cb.onError(e);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        r.run();
                    } else {
                        mainHandler.post(r);
                    }
                }
            }
        }

    }

    /**
     * A Future completed by hand through complete or by writing error under lock; cancel has no
     * effect and always returns false.
     */
    public static final class ResultFuture<V> implements java.util.concurrent.Future<V> {
        public volatile V value;
        public volatile Exception error;
        public volatile boolean done = false;
        public final Object lock = new Object();

        @Override public boolean cancel(boolean interrupt) { return false; }
        @Override public boolean isCancelled() { return false; }
        @Override public boolean isDone() { return done; }

        @Override
        public V get() throws InterruptedException, java.util.concurrent.ExecutionException {
            synchronized (lock) {
                while (!done) lock.wait();
                if (error != null) throw new java.util.concurrent.ExecutionException(error);
                return value;
            }
        }

        @Override
        public V get(long timeout, java.util.concurrent.TimeUnit unit)
                throws InterruptedException, java.util.concurrent.ExecutionException,
                java.util.concurrent.TimeoutException {
            synchronized (lock) {
                // Waits once for at most the timeout in milliseconds; if done is still false
                // afterwards, TimeoutException is thrown.
                if (!done) lock.wait(unit.toMillis(timeout));
                if (!done) throw new java.util.concurrent.TimeoutException();
                if (error != null) throw new java.util.concurrent.ExecutionException(error);
                return value;
            }
        }

        /**
         * The first completion wins; a later value or error is ignored because done is already
         * set.
         */
        public void complete(V v) {
            synchronized (lock) {
                if (done) return;
                this.value = v;
                this.done = true;
                lock.notifyAll();
            }
        }
    }

    public static <T> CancellableTask<T> submitCallable(Callable<T> callable) {
        return new CancellableTask<>(BackgroundExecutor.submitNetwork(callable));
    }

    /**
     * Raw types mean the mapper's input and output types are not checked at compile time.
     */
    public static CancellableTask chain(java.util.concurrent.Future source, Transformer mapper) {
        ResultFuture result = new ResultFuture<>();

        // chain always passes true, so the mapper runs through BackgroundExecutor.executeIo.
        callbackExecutor.execute(() -> awaitAndDispatch(source, true, mapper, result));

        return new CancellableTask<>(result);
    }

    @SuppressWarnings("unchecked")
    public static void awaitAndDispatch(java.util.concurrent.Future source, boolean onIoExecutor, Transformer mapper, ResultFuture result) {
        try {
            // Blocks a callback-pool thread until the source finishes; only the mapper step is
            // handed to another executor.
            Object raw = source.get();
            if (onIoExecutor) {
                BackgroundExecutor.executeIo(() -> applyAndComplete(mapper, raw, result));
            } else {
                BackgroundExecutor.submitNetwork(() -> applyAndCompleteOnce(mapper, raw, result));
            }
        } catch (Exception e) {
            synchronized (result.lock) {
                if (!result.done) {
                    // An ExecutionException from the source is unwrapped to its cause, so the
                    // waiting task sees the original exception.
                    result.error = e instanceof java.util.concurrent.ExecutionException && e.getCause() instanceof Exception
                            ? (Exception) e.getCause() : e;
                    result.done = true;
                    result.lock.notifyAll();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Object applyAndComplete(Transformer mapper, Object raw, ResultFuture result) {
        try {
            // A mapper exception is first recorded in result under the same done check that
            // complete uses, then rethrown to the executor.
            Object applied = mapper.apply(raw);
            result.complete(applied);
            return applied;
        } catch (Exception e) {
            synchronized (result.lock) {
                if (!result.done) {
                    result.error = e;
                    result.done = true;
                    result.lock.notifyAll();
                }
            }
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public static Object applyAndCompleteOnce(Transformer mapper, Object raw, ResultFuture result) {
        try {
            Object applied = mapper.apply(raw);
            result.complete(applied);
            return applied;
        } catch (Exception e) {
            synchronized (result.lock) {
                if (!result.done) {
                    result.error = e;
                    result.done = true;
                    result.lock.notifyAll();
                }
            }
            throw e;
        }
    }
}
