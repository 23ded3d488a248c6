/*
 * Appends the throwable's toString to the caller's builder, changing it, then logs that text
 * together with the throwable.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.log.TapADLogger;

/** Logs a caught error after the message prefix the caller gives. */
public final class ErrorLogger {

    public static void log(Throwable e, StringBuilder message) {
        TapADLogger.e(message.append(e).toString(), e);
    }
}
