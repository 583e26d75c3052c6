/*
 * Holds two text values for one entry through unchecked getters and setters; both fields are null
 * until set, and storing null is accepted.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class TravelPurposeDo {
    private String TRAVEL_PURPOSE;
    private String TRAVEL_PURPOSE_MAS_ID;

    public String getTRAVEL_PURPOSE() {
        return TRAVEL_PURPOSE;
    }

    public void setTRAVEL_PURPOSE(String tRAVEL_PURPOSE) {
        TRAVEL_PURPOSE = tRAVEL_PURPOSE;
    }

    public String getTRAVEL_PURPOSE_MAS_ID() {
        return TRAVEL_PURPOSE_MAS_ID;
    }

    public void setTRAVEL_PURPOSE_MAS_ID(String tRAVEL_PURPOSE_MAS_ID) {
        TRAVEL_PURPOSE_MAS_ID = tRAVEL_PURPOSE_MAS_ID;
    }


}
