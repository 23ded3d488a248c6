// Stand-in for the ad network SDK's app id source.
package adsdk;

public interface AppIdProvider {
    String getAppId();
}
