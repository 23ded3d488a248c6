/*
 * Immutable record of one download callback for a task: its event type and the task's status when
 * the event fired.
 */
package com.tapsdk.tapad;

/** One download event of a task: its type (2 is progress) and the task's status at the time. */
public final class DownloadEvent {
    public final String taskId;
    public final int type;
    public final int status;

    public DownloadEvent(String taskId, int type, int status) {
        this.taskId = taskId;
        this.type = type;
        this.status = status;
    }
}
