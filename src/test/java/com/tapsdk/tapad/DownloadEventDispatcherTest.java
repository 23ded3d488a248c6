/*
 * Checks three behaviours of the download event dispatcher. Posted events reach the task and
 * global listeners only on the main thread. Type 2 events are throttled per task. Some event types
 * end a task by dropping its listeners and its last status.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadEventDispatcherTest {
    private final List<DownloadEvent> got = new ArrayList<>();

    @Test
    public void postedEventsReachTaskAndGlobalListenersOnTheMainThread() throws Exception {
        DownloadEventDispatcher d = DownloadEventDispatcher.getInstance();
        d.addTaskListener("t", got::add);
        d.globalListeners.add(got::add);
        // Idles first so that nothing queued earlier is counted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread worker = new Thread(() -> d.postEvent(new DownloadEvent("t", 1, 0)));
        worker.start();
        worker.join(5000);
        // postEvent from a worker thread delivers nothing until the main looper runs; then the
        // task listener and the global listener each get the event.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        // The dispatcher is a shared instance, so the test removes its global listener.
        d.globalListeners.clear();
    }

    @Test
    public void type2IsThrottledPerTaskAndEndEventsDropListeners() {
        DownloadEventDispatcher d = new DownloadEventDispatcher();
        d.globalListeners.add(got::add);
        d.dispatch(new DownloadEvent("a", 2, 1));
        d.dispatch(new DownloadEvent("a", 2, 2));
        d.dispatch(new DownloadEvent("b", 2, 1));
        d.lastEventTime.put("a", System.currentTimeMillis() - 500);
        d.dispatch(new DownloadEvent("a", 2, 1));
        d.dispatch(new DownloadEvent("a", 2, 2));
        // a/1 passes, and a/2 straight after it is held back. b/1 passes, because throttling is
        // per task. With a's time moved 500 ms back, a repeated status 1 is held back and status 2
        // passes.
        assertEquals("[1, 1, 2]", statuses());

        for (int type = 5; type <= 11; type++) {
            d.taskListeners.put("c", new ArrayList<>());
            d.lastStatus.put("c", 1);
            d.dispatch(new DownloadEvent("c", type, 0));
            // Types 6 and 8 to 11 drop c's entries; types 5 and 7 keep them.
            boolean drops = type == 6 || type >= 8;
            assertEquals(drops, !d.taskListeners.containsKey("c") && !d.lastStatus.containsKey("c"));
        }
    }

    private String statuses() {
        List<Integer> s = new ArrayList<>();
        for (DownloadEvent e : got) s.add(e.status);
        return s.toString();
    }
}
