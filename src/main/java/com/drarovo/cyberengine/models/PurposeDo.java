/*
 * Holds one purpose entry linked to a project as four string fields, with getters and setters that
 * keep the upper-case names.
 */
package com.drarovo.cyberengine.models;

public class PurposeDo {

    private String PURPOSE;
    /**
     * The project id is text here, while ProjectListModel keeps projectId as an int, so matching
     * the two needs a conversion.
     */
    private String PROJECT_ID;
    private String PROJECT_NAME;
    private String PURPOSE_NAME;

    public String getPURPOSE() {
        return PURPOSE;
    }

    public void setPURPOSE(String PURPOSE) {
        this.PURPOSE = PURPOSE;
    }

    public String getPROJECT_ID() {
        return PROJECT_ID;
    }

    public void setPROJECT_ID(String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    public String getPROJECT_NAME() {
        return PROJECT_NAME;
    }

    public void setPROJECT_NAME(String PROJECT_NAME) {
        this.PROJECT_NAME = PROJECT_NAME;
    }

    public String getPURPOSE_NAME() {
        return PURPOSE_NAME;
    }

    public void setPURPOSE_NAME(String PURPOSE_NAME) {
        this.PURPOSE_NAME = PURPOSE_NAME;
    }

}
