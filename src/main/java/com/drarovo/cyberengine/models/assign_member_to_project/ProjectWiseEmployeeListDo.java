/*
 * Pairs two text values for one entry; both start null and are set and read directly, with no
 * validation or defaulting.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class ProjectWiseEmployeeListDo {
    private String EMP_NAME;
    private String USER_ID;

    public String getEMP_NAME() {
        return EMP_NAME;
    }

    public void setEMP_NAME(String eMP_NAME) {
        EMP_NAME = eMP_NAME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String uSER_ID) {
        USER_ID = uSER_ID;
    }


}
