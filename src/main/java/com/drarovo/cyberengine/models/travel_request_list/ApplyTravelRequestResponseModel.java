package com.drarovo.cyberengine.models.travel_request_list;

/**
 * Gson envelope {status, RES, error_message} of the travel request submit call.
 */
public class ApplyTravelRequestResponseModel {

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
