package com.drarovo.cyberengine.models;

/**
 * Gson envelope whose result is the user's UserDataDo.
 */
public class TravellingUserDetailModel {

    private boolean status;
    private String error_message;
    private UserDataDo result;

    public boolean isStatus() {
        return status;
    }

    public String getError_message() {
        return error_message;
    }

    public UserDataDo getResult() {
        return result;
    }
}
