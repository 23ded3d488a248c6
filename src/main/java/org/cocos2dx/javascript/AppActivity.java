/*
 * Creates the game activity, registers it with CocosEventApi so native code can recreate it, then
 * starts the channel SDK and the ad SDK. A recreation runs all three steps again.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: starts the channel SDK and the ad SDK for the game's JavaScript.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CocosEventApi.getInstance().activity = this;
        QuickGameSDK.instace().initialize(this);
        QuickAdSDK.instace().initSdk(this);
    }
}
