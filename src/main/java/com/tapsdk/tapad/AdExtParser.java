/*
 * Turns an ad code's ext JSON text into a map of its top-level keys.
 */
package com.tapsdk.tapad;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads a code's ext into a key to value map; ext that is not a JSON object gives an empty map. */
public final class AdExtParser {
    public static HashMap<String, Object> parse(String ext) {
        HashMap<String, Object> extInfo = new HashMap<>();
        try {
            JSONObject object = new JSONObject(ext);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are kept as the JSON library returns them: nested objects and arrays stay
                // JSONObject or JSONArray, and JSON null is JSONObject.NULL, not Java null.
                extInfo.put(key, object.get(key));
            }
        } catch (Exception e) {
        }
        return extInfo;
    }
}
