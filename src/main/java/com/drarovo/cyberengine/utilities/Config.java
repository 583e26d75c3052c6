package com.drarovo.cyberengine.utilities;

import com.drarovo.cyberengine.listener.LoadApplyTravelRequestFragmentListener;
import com.drarovo.cyberengine.listener.LoadNewFragmentListener;

import org.json.JSONObject;

/**
 * App-wide hooks: the listeners point at the most recently created BaseActivity, and the vehicle
 * usage in progress is kept between the start and end screens.
 */
public class Config {

    public static LoadNewFragmentListener globalLoadNewFragmentListener;
    public static LoadApplyTravelRequestFragmentListener globalLoadApplyTravelRequestFragmentListener;
    public static JSONObject globalVehicleUsageStartDetails = new JSONObject();
}
