/*
 * Asks PackageManager for the package's info with no flags and reads NameNotFoundException as not
 * installed. Android's package visibility rules can also hide an installed app, which gives false.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether a package is installed on the device. */
public final class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
