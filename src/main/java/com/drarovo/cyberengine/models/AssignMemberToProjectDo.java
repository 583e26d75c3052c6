package com.drarovo.cyberengine.models;

/**
 * Gson envelope {status, RES, error_message} of the assign project/task member calls. The screens
 * branch on the exact RES text.
 */
public class AssignMemberToProjectDo {

    private boolean status;
    private String RES;
    private String error_message;

    public boolean isStatus() {
        return status;
    }

    public String getRES() {
        return RES;
    }

    public String getError_message() {
        return error_message;
    }
}
