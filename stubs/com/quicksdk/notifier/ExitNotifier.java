// Stand-in for the game-channel SDK's exit notifier: told whether the game may exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
