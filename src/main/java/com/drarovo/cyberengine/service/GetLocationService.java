package com.drarovo.cyberengine.service;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.drarovo.cyberengine.listener.CELocationCallback;

/**
 * Gets the device's current location from the LocationManager, and shows the prompts for turning
 * location on. A plain helper object, not an Android service.
 */
public class GetLocationService {

    /**
     * How long to wait for a fresh fix before giving up.
     */
    private static final long LOCATION_TIMEOUT = 30 * 1000L;

    /**
     * Calls back once, on the main thread: with the last known GPS or network fix when there is
     * one, else with the first fresh fix. Without location permission, with no provider on, or when
     * no fix comes within LOCATION_TIMEOUT, the callback gets a location at 0.0, 0.0, which the
     * callers treat as a failure.
     */
    public void getCurrentLocation(Context context, CELocationCallback callback) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onLocationFetchCompleted(new Location(""));
            return;
        }
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        for (String provider : fine ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            Location lastKnown = lm.isProviderEnabled(provider) ? lm.getLastKnownLocation(provider) : null;
            if (lastKnown != null) {
                callback.onLocationFetchCompleted(lastKnown);
                return;
            }
        }
        String provider = fine && lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            callback.onLocationFetchCompleted(new Location(""));
            return;
        }
        SingleFix singleFix = new SingleFix(lm, callback);
        singleFix.handler.postDelayed(singleFix, LOCATION_TIMEOUT);
        lm.requestLocationUpdates(provider, 0, 0, singleFix, Looper.getMainLooper());
    }

    /**
     * One fix request: the first of a fix and the timeout (run) answers, the other is dropped.
     */
    private static class SingleFix implements LocationListener, Runnable {

        private final LocationManager lm;
        private final CELocationCallback callback;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean delivered = false;

        SingleFix(LocationManager lm, CELocationCallback callback) {
            this.lm = lm;
            this.callback = callback;
        }

        private void deliver(Location location) {
            if (delivered) return;
            delivered = true;
            lm.removeUpdates(this);
            handler.removeCallbacks(this);
            callback.onLocationFetchCompleted(location);
        }

        @Override
        public void run() {
            deliver(new Location(""));
        }

        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Location is off: offers the location settings.
     */
    public void showSettingsAlert(Context context) {
        showSettingsDialog(context, "Location is turned off. Please turn on location in the settings.");
    }

    /**
     * Location is on but not in high-accuracy mode (GPS and network both on).
     */
    public void showSettingsAlertForHighAccuracy(Context context) {
        showSettingsDialog(context, "Please set the location mode to High accuracy in the settings.");
    }

    private void showSettingsDialog(final Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Location settings")
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
