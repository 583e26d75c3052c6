/*
 * Bundles two lists for a single response object; both start null, and each setter stores the very
 * list it is given.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

import java.util.ArrayList;

public class ResponseDo {
    private ArrayList<LocationDo> TravelLocationForMobileListRes;
    private ArrayList<TravelPurposeDo> TravelPurposeMasterForMobileListRes;

    /**
     * Returns the held list itself, so items a caller adds or removes change what this object
     * holds.
     */
    public ArrayList<LocationDo> getTravelLocationForMobileListRes() {
        return TravelLocationForMobileListRes;
    }

    public void setTravelLocationForMobileListRes(ArrayList<LocationDo> travelLocationForMobileListRes) {
        TravelLocationForMobileListRes = travelLocationForMobileListRes;
    }

    public ArrayList<TravelPurposeDo> getTravelPurposeMasterForMobileListRes() {
        return TravelPurposeMasterForMobileListRes;
    }

    public void setTravelPurposeMasterForMobileListRes(ArrayList<TravelPurposeDo> travelPurposeMasterForMobileListRes) {
        TravelPurposeMasterForMobileListRes = travelPurposeMasterForMobileListRes;
    }


}
