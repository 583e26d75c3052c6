package com.drarovo.cyberengine.csce248_vehicle_usage;

import android.content.Context;

/**
 * Created by the vehicle usage start screen and never used afterwards, so it holds nothing.
 */
public class PhotoData {

    public PhotoData(Context context) {
    }
}
