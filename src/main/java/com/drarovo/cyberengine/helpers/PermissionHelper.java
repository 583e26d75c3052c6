package com.drarovo.cyberengine.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests. The request methods need an Activity as the context;
 * the result goes to that activity's onRequestPermissionsResult.
 */
public class PermissionHelper {

    /**
     * What the web pages of Leave Apply and Leave Approval need: photos and attached files.
     */
    private static final String[] ALL_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public boolean isCameraPermissionAllowed(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission(Context context, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public boolean isAllPermissionsGranted(Context context) {
        for (String permission : ALL_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public void requestAllPermissions(Context context, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, ALL_PERMISSIONS, requestCode);
    }
}
