/*
 * One static volatile slot, shared by every client; a write is seen by all threads.
 */
package com.tapsdk.tapad;

/** A request kept for all Compass clients; clearCache empties it. */
public final class RequestCache {
    public static volatile Object cached;
}
