// Stand-in for the ad network SDK's loaded ad that carries its media extra info (the price).
package adsdk;

import java.util.Map;

public interface MediaInfoAd {
    Map<String, Object> getMediaExtraInfo();
}
