/*
 * Probes for the class by name; catching Throwable turns loading and linkage errors into false,
 * not only ClassNotFoundException.
 */
package com.tapsdk.tapad;

/** Tells whether the app includes the OpenUDID library. */
public final class OpenUdidHelper {
    public static boolean isAvailable() {
        try {
            Class.forName("org.openudid.OpenUDID_manager");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
