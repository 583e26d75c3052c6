package com.drarovo.cyberengine.models;

/**
 * An id/name pair for drop-downs; both are kept as given.
 */
public class SpinnerModel {

    private String spinnerId;
    private String spinnerName;

    public SpinnerModel(String spinnerId, String spinnerName) {
        this.spinnerId = spinnerId;
        this.spinnerName = spinnerName;
    }

    public String getSpinnerId() {
        return spinnerId;
    }

    public String getSpinnerName() {
        return spinnerName;
    }
}
