package com.drarovo.cyberengine.listener;

import android.location.Location;

/**
 * Interface for getting Location of Device
 */
public interface CELocationCallback {

    /**
     * Receives the device location once a fetch has finished.
     */
    void onLocationFetchCompleted(Location location);
}
