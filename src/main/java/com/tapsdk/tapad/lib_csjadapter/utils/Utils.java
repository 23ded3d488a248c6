/*
 * Reads values out of other SDK objects by reflection: an app id from the first static field of
 * AppConfig that holds an AppIdProvider, and a CSJ eCPM from an ad's getMediaExtraInfo map. Each
 * lookup swallows its failures and returns a default, so a missing method, key or field gives the
 * default instead of an exception.
 */
package com.tapsdk.tapad.lib_csjadapter.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import adsdk.MediaInfoAd;
import adsdk.AppConfig;
import adsdk.AppIdProvider;

public class Utils {

    public static String getAppId() {
        String appId = "";
        for (Field appIdProviderField : AppConfig.class.getDeclaredFields()) {
            try {
                appIdProviderField.setAccessible(true);
                // get(null) only works for static fields; an instance field throws here and the
                // loop moves on to the next field.
                Object field = appIdProviderField.get(null);
                if (field instanceof AppIdProvider) {
                    appId = ((AppIdProvider) field).getAppId();
                    break;
                }
            } catch (Exception ignore) {
            }
        }
        return appId;
    }

    /**
     * 获取穿山甲的 eCPM，通过反射读取 getMediaExtraInfo 中的 price
     */
    public static long getCSJPrice(MediaInfoAd ttFeedAd) {
        try {
            Method method = ttFeedAd.getClass().getMethod("getMediaExtraInfo");
            Map<String, Object> mediaExtraInfo = (Map<String, Object>) method.invoke(ttFeedAd);
            // Returns 0 when the method is missing, when "price" is absent (null unboxing throws),
            // or when it is not an Integer.
            return ((Integer) mediaExtraInfo.get("price")).longValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
