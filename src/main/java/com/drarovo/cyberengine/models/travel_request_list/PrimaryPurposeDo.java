/*
 * Holds a project id and a primary purpose id in one lazily created object that every caller of
 * getInstance shares, so values set through one reference are read back through any other.
 */
package com.drarovo.cyberengine.models.travel_request_list;

public class PrimaryPurposeDo {

    private static PrimaryPurposeDo tripData = null;
    private String  purposeProjectId;
    private String primaryPurposeid;

    /**
     * Builds the object only when the static field is still null, so every later call returns that
     * same object with whatever ids were last set.
     */
    public static PrimaryPurposeDo getInstance() {
        if(tripData == null)
            tripData = new PrimaryPurposeDo();

        return tripData;
    }

    public String getPurposeProjectId() {
        return purposeProjectId;
    }

    public void setPurposeProjectId(String purposeProjectId) {
        this.purposeProjectId = purposeProjectId;
    }

    public String getPrimaryPurposeid() {
        return primaryPurposeid;
    }

    public void setPrimaryPurposeid(String primaryPurposeid) {
        this.primaryPurposeid = primaryPurposeid;
    }
}
