package com.drarovo.cyberengine.utilities;

import com.drarovo.cyberengine.models.assign_member_to_project.TravelPurposeDo;

import java.util.ArrayList;

/**
 * App-wide data held in memory: the travel purposes fetched last.
 */
public class LocalModel {

    private static LocalModel instance;
    private ArrayList<TravelPurposeDo> travelPurposeDoArrayList;

    private LocalModel() {
    }

    public static LocalModel getInstance() {
        if (instance == null) instance = new LocalModel();
        return instance;
    }

    /**
     * Screens call this beside VolleyTaskManager.hideProgressDialog on their failure paths.
     * LocalModel shows no progress dialog of its own, so there is nothing to cancel here.
     */
    public void cancelProgressDialog() {
    }

    public void setTravelPurposeDoArrayList(ArrayList<TravelPurposeDo> travelPurposeDoArrayList) {
        this.travelPurposeDoArrayList = travelPurposeDoArrayList;
    }
}
