/*
 * Callback through which native code returns one JSON object as a result.
 */
package org.cocos2dx.javascript;

import org.json.JSONObject;

/**
 * Hands one JSON result of a native request back to the game's JavaScript.
 */
public interface JsonResultCallback {
    void onResult(JSONObject result);
}
