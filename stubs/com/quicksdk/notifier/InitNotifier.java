// Stand-in for the game-channel SDK's init notifier: told whether init succeeded.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
