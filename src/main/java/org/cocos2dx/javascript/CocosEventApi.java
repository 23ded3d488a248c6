/*
 * A single shared bridge the game calls into: it restarts the game by recreating the registered
 * activity, and it reads the channel type from the channel SDK.
 */
package org.cocos2dx.javascript;

import com.quicksdk.Extend;

/**
 * Events from native code to the game: restart the game, and the channel the game runs on.
 */
public class CocosEventApi {
    private static final CocosEventApi instance = new CocosEventApi();

    /**
     * Null until AppActivity.onCreate runs, so n2jRestartGame needs that to have happened first.
     */
    AppActivity activity = null; // the activity that runs the game, set by AppActivity

    public static CocosEventApi getInstance() {
        return instance;
    }

    // 重启游戏: the game activity is created again, which starts the game from its beginning.
    public void n2jRestartGame() {
        activity.recreate();
    }

    // 渠道id: the channel SDK's channel type, the suffix of every uid sent to the game.
    public int getChannelId() {
        return Extend.getInstance().getChannelType();
    }
}
