/*
 * Carries two text values per entry through plain accessors; nothing is checked, so each field is
 * null until its setter runs.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class ProjectWiseTaskListDo {
    private String TASK_ID;
    private String TASK_NAME;

    public String getTASK_ID() {
        return TASK_ID;
    }

    public void setTASK_ID(String tASK_ID) {
        TASK_ID = tASK_ID;
    }

    public String getTASK_NAME() {
        return TASK_NAME;
    }

    public void setTASK_NAME(String tASK_NAME) {
        TASK_NAME = tASK_NAME;
    }

}
