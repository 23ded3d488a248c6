/*
 * Delivers download events on the main thread to listeners registered for a task and to global
 * listeners. postEvent switches to the main thread through MainThread's handler, and listener add
 * and remove are posted there too, so the plain HashMaps are used from one thread when callers go
 * through these methods. Type 2 events are throttled per task. After delivery, types 6 and 8 to 11
 * drop that task's listeners and throttle entries.
 */
package com.tapsdk.tapad;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DownloadEventDispatcher {

    public interface DownloadEventListener {
        void onEvent(@NonNull DownloadEvent event);
    }

    /**
     * Lists are created on first add and removed when they become empty or when a releasing event
     * type arrives.
     */
    public final HashMap<String, List<DownloadEventListener>> taskListeners = new HashMap<>();
    public final ArrayList<DownloadEventListener> globalListeners = new ArrayList<>();

    /**
     * Time and status of the last type 2 event actually delivered for each taskId; both are
     * updated together.
     */
    public final HashMap<String, Long> lastEventTime = new HashMap<>();
    public final HashMap<String, Integer> lastStatus = new HashMap<>();

    public static volatile DownloadEventDispatcher instance;

    /**
     * Set to true in the only constructor, so postEvent never returns early here.
     */
    public final boolean enabled;

    public DownloadEventDispatcher() {
        enabled = true;
    }

    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * threads that skip the lock.
     */
    public static DownloadEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (DownloadEventDispatcher.class) {
                if (instance == null) {
                    instance = new DownloadEventDispatcher();
                }
            }
        }
        return instance;
    }

    public void postEvent(@NonNull DownloadEvent event) {
        if (!enabled) return;

        if (MainThread.getInstance().isMainThread()) {
            dispatch(event);
        } else {
            MainThread.getInstance().handler.post(() -> dispatchOnMain(event));
        }
    }

    private void dispatchOnMain(DownloadEvent event) {
        dispatch(event);
    }

    public void dispatch(@NonNull DownloadEvent event) {
        // Type 2 events are throttled per task: at most one per 500 ms, and only when the status changed
        if (event.type == 2) {
            String taskId = event.taskId;
            long now = System.currentTimeMillis();
            Long lastTime = lastEventTime.get(taskId);
            boolean shouldDispatch = false;

            // Example: status 3 is delivered at t=1000. An event at 1300 is dropped whatever its
            // status. At 1600 status 3 is dropped, while status 4 is delivered and recorded.
            if (lastTime == null || (now - lastTime) >= 500) {
                Integer lastStatusVal = lastStatus.get(taskId);
                if (lastStatusVal == null || lastStatusVal != event.status) {
                    shouldDispatch = true;
                    lastEventTime.put(taskId, now);
                    lastStatus.put(taskId, event.status);
                }
            }

            if (!shouldDispatch) {
                return;
            }
        }

        // Task listeners run before global ones, and an exception from one listener is logged
        // without stopping the rest.
        List<DownloadEventListener> taskList = taskListeners.get(event.taskId);
        if (taskList != null) {
            int size = taskList.size();
            for (int i = 0; i < size; i++) {
                try {
                    taskList.get(i).onEvent(event);
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder("DownloadEventDispatcher error dispatching to task listener: "));
                }
            }
        }

        int globalSize = globalListeners.size();
        for (int i = 0; i < globalSize; i++) {
            try {
                globalListeners.get(i).onEvent(event);
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("DownloadEventDispatcher error dispatching to global listener: "));
            }
        }

        // These event types release the task's listeners and throttle state
        if (event.type == 6 ||
                event.type == 8 ||
                event.type == 9 ||
                event.type == 10 ||
                event.type == 11) {

             String taskId = event.taskId;
             taskListeners.remove(taskId);
             lastEventTime.remove(taskId);
             lastStatus.remove(taskId);
        }
    }

    public void addTaskListener(@NonNull String taskId, @NonNull DownloadEventListener listener) {
        // The add is posted even when called on the main thread, so an event dispatched before
        // that posted task runs does not reach the new listener.
        MainThread.getInstance().handler.post(() -> addListenerInternal(taskId, listener));
    }

    public void removeTaskListener(@NonNull String taskId, @NonNull DownloadEventListener listener) {
        MainThread.getInstance().handler.post(() -> removeListenerInternal(taskId, listener));
    }

    private void addListenerInternal(String taskId, DownloadEventListener listener) {
        List<DownloadEventListener> list = taskListeners.get(taskId);
        if (list == null) {
            list = new ArrayList<>();
            taskListeners.put(taskId, list);
        }
        // Adding the same listener twice for a task keeps a single entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private void removeListenerInternal(String taskId, DownloadEventListener listener) {
        List<DownloadEventListener> list = taskListeners.get(taskId);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                taskListeners.remove(taskId);
            }
        }
    }
}
