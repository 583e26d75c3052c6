package com.drarovo.cyberengine.models;

/**
 * A SpinnerModel with a flag telling whether the choice makes another field mandatory.
 */
public class SpinnerModel2 extends SpinnerModel {

    private boolean mandatory;

    public SpinnerModel2(String spinnerId, String spinnerName, boolean mandatory) {
        super(spinnerId, spinnerName);
        this.mandatory = mandatory;
    }

    public boolean getMandatory() {
        return mandatory;
    }
}
