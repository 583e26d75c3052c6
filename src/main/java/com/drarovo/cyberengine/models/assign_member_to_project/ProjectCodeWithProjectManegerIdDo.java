/*
 * Holds three text values for one record through plain getters and setters with no checks, so each
 * field stays null until its setter is called.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class ProjectCodeWithProjectManegerIdDo {
    private String ID;
    private String PROJECT_MANAGER_ID;
    private String PROJECT_NAME;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getPROJECT_MANAGER_ID() {
        return PROJECT_MANAGER_ID;
    }

    public void setPROJECT_MANAGER_ID(String pROJECT_MANAGER_ID) {
        PROJECT_MANAGER_ID = pROJECT_MANAGER_ID;
    }

    public String getPROJECT_NAME() {
        return PROJECT_NAME;
    }

    public void setPROJECT_NAME(String pROJECT_NAME) {
        PROJECT_NAME = pROJECT_NAME;
    }


}
