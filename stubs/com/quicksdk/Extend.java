// Stand-in for the game-channel SDK's extended functions: the channel type and function 105, the
// real-name check of the signed-in account.
package com.quicksdk;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Map;

public class Extend {
    private static final Extend instance = new Extend();

    /**
     * Stand-in settings: the channel type, whether function 105 is offered, the account's real-name
     * flags, and a message that makes the check fail.
     */
    public int channelType = 9;
    public boolean realNameSupported;
    public boolean realName = true;
    public boolean resumeGame = true;
    public String realNameFailure;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == 105 && realNameSupported;
    }

    /** Runs the real-name check and answers with the account's flags, or fails with the set message. */
    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        QuickSDK.post(() -> {
            if (realNameFailure != null) {
                callBack.onFailed(realNameFailure);
            } else {
                callBack.onSuccess(new JSONObject(Map.of("realName", realName, "resumeGame", resumeGame)));
            }
        });
    }
}
