/*
 * Read-only getters that a native feed ad's getComplianceInfo returns; each adapter supplies its
 * own implementation.
 */
package com.tapsdk.tapad.group.ads.entities;

/** What an app ad must show of its app: name, version, developer, and its privacy, permission and function pages. */
public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getPermissionUrl();

    String getFunctionDescUrl();

    String getAdLogIconUrl();
}
