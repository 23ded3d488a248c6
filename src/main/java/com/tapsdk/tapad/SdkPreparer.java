/*
 * mkdirs creates the tapad folder and any missing parents, and does nothing when it already
 * exists.
 */
package com.tapsdk.tapad;

import android.content.Context;

import java.io.File;

/** Prepares the SDK's working folder under the app's files. */
public final class SdkPreparer {
    public static void prepare(Context context) {
        new File(context.getFilesDir(), "tapad").mkdirs();
    }
}
