/*
 * Tells whether the calling process or this app holds the named permission, by comparing the check
 * result to PERMISSION_GRANTED.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

final class PermissionChecker {
    private PermissionChecker() {
    }

    static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
