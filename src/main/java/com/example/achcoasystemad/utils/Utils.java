/*
 * Reads the app's versionName through the package manager.
 */
package com.example.achcoasystemad.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /** The versionName of the app's manifest. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
