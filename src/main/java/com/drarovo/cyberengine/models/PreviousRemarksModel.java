/*
 * Holds one earlier remark together with who acted and when, as three strings set together by the
 * only constructor and changeable afterwards through the setters.
 */
package com.drarovo.cyberengine.models;

public class PreviousRemarksModel {

    private String actionTakenByName;
    private String actionTakenDate;
    private String remarks;

    /**
     * There is no no-argument constructor, so every instance must be created with all three
     * values, and any of them may still be null.
     */
    public PreviousRemarksModel(String actionTakenByName, String actionTakenDate, String remarks) {
        this.actionTakenByName = actionTakenByName;
        this.actionTakenDate = actionTakenDate;
        this.remarks = remarks;
    }

    public String getActionTakenByName() {
        return actionTakenByName;
    }

    public void setActionTakenByName(String actionTakenByName) {
        this.actionTakenByName = actionTakenByName;
    }

    public String getActionTakenDate() {
        return actionTakenDate;
    }

    public void setActionTakenDate(String actionTakenDate) {
        this.actionTakenDate = actionTakenDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    @Override
    public String toString() {
        // Used for logging; null fields print as null inside the quotes.
        return "PreviousRemarksModel{" +
                "actionTakenByName='" + actionTakenByName + '\'' +
                ", actionTakenDate='" + actionTakenDate + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
