/*
 * Records the crash through the client before chaining to previous, so the record is made before
 * the earlier handler runs, which may end the process. A null previous ends the chain after
 * recording.
 */
package com.tapsdk.tapad;

/** Records an uncaught exception with the client, then passes it to the previous handler. */
public final class CompassExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final CompassClient client;
    public final Thread.UncaughtExceptionHandler previous;

    public CompassExceptionHandler(CompassClient client, Thread.UncaughtExceptionHandler previous) {
        this.client = client;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        client.crashHandler.record(throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
