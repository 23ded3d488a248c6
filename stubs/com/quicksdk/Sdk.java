// Stand-in for the game-channel SDK's lifecycle: init with the product code and key.
package com.quicksdk;

import android.app.Activity;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /** The stand-in keeps no state per activity. */
    public void onCreate(Activity activity) {
    }

    /** Tells the init notifier that init succeeded. */
    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.post(() -> QuickSDK.getInstance().initNotifier.onSuccess());
    }
}
