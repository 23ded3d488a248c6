// Stand-in for the ad network SDK's compliance info of an app ad.
package t1;

public class ComplianceInfo {
    public String appName, appVersion, developerName, privacyUrl, permissionUrl, functionDescUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
