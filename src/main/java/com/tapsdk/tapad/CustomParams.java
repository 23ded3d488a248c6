/*
 * Filters a params map in place through its iterator. Entries with a null key go, and so does any
 * value that is not a String, Number or Boolean; null values fail that test too. The map must
 * support removal.
 */
package com.tapsdk.tapad;

import java.util.Iterator;
import java.util.Map;

/** Keeps only custom params with a key and a string, number or boolean value. */
public final class CustomParams {
    public static void sanitize(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Object value = entry.getValue();
            if (entry.getKey() == null
                    || !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                it.remove();
            }
        }
    }
}
