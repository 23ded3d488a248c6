// Stand-in for the game-channel SDK's logout notifier: told whether the user was signed out.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
