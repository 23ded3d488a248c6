// Stand-in for the game-channel SDK's callback of an extended function: success or failure with arguments.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
