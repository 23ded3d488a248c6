/*
 * Checks that background tasks deliver results and error messages to their callbacks on the main
 * thread. BackgroundExecutor tasks run on the io or the network executor and post their callback
 * to the main looper, which the test idles by hand. Cancelling a task group before that post runs
 * drops the callback. TaskRunner results, chained mappings and failures arrive without the test
 * idling the looper, and a blocked task does not delay another task's callback.
 */
package com.tapsdk.tapad;

import static com.tapsdk.tapad.lib_csjadapter.AdFormatsTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundExecutorTest {
    private final List<Object> got = new ArrayList<>();

    private <T> BackgroundExecutor.Callback<T> callback() {
        return new BackgroundExecutor.Callback<T>() {
            @Override public void onSuccess(T result) { record(result); }
            @Override public void onError(Exception e) { record(e.getMessage()); }
        };
    }

    private <T> TaskRunner.TaskCallback<T> taskCallback() {
        return new TaskRunner.TaskCallback<T>() {
            @Override public void onSuccess(T result) { record(result); }
            @Override public void onError(Exception e) { record(e.getMessage()); }
        };
    }

    /**
     * Fails unless it runs on the main looper, so every delivery path is checked for its thread.
     */
    private void record(Object value) {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        got.add(value);
    }

    /**
     * Waits up to 5 s for the task itself. ExecutionException is swallowed because failing tasks
     * are expected, and idling afterwards runs the callback posted to the main looper.
     */
    private static void await(Future<?> future) throws Exception {
        try {
            future.get(5, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void taskDeliversOnMainThreadAndCancelAllSuppresses() throws Exception {
        BackgroundExecutor.Task<String> ok = new BackgroundExecutor.Task<>(() -> "ok");
        ok.execute(BackgroundExecutor.ioExecutor, callback());
        await(ok.future);
        // The thrown exception reaches onError and is recorded as its message, bad.
        BackgroundExecutor.Task<String> bad = new BackgroundExecutor.Task<>(() -> { throw new Exception("bad"); });
        bad.execute(BackgroundExecutor.networkExecutor, callback());
        await(bad.future);
        assertEquals("[ok, bad]", got.toString());

        BackgroundExecutor.TaskGroup group = new BackgroundExecutor.TaskGroup();
        BackgroundExecutor.Task<String> late = new BackgroundExecutor.Task<>(() -> "late");
        group.tasks.add(late);
        late.execute(BackgroundExecutor.ioExecutor, callback());
        // The work is done but its callback is still queued on the main looper, so cancelAll
        // before idling keeps the callback from running and got stays at two.
        late.future.get(5, TimeUnit.SECONDS);
        group.cancelAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }

    @Test
    public void taskRunnerDeliversMappedResultsAndFailuresOnMainThread() throws Exception {
        TaskRunner.submitCallable(() -> 20).execute(taskCallback());
        until(() -> got.size() == 1);
        TaskRunner.submitCallable(() -> { throw new Exception("failed"); }).execute(taskCallback());
        until(() -> got.size() == 2);
        Future<Integer> source = BackgroundExecutor.submitNetwork(() -> 21);
        // The same finished source feeds two chains: 21 doubled gives 42, and the throwing
        // mapper's message arrives as an error.
        TaskRunner.chain(source, x -> (Integer) x * 2).execute(taskCallback());
        until(() -> got.size() == 3);
        TaskRunner.chain(source, x -> { throw new IllegalStateException("mapper"); }).execute(taskCallback());
        until(() -> got.size() == 4);
        assertEquals("[20, failed, 42, mapper]", got.toString());
    }

    @Test
    public void slowTaskHoldsBackNoOtherCallback() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        TaskRunner.submitCallable(() -> { release.await(); return "slow"; }).execute(taskCallback());
        TaskRunner.submitCallable(() -> "fast").execute(taskCallback());
        until(() -> got.size() == 1);
        release.countDown();
        until(() -> got.size() == 2);
        // fast arrives while slow is still blocked on the latch, so callbacks do not wait behind
        // an unfinished earlier task.
        assertEquals("[fast, slow]", got.toString());
    }
}
