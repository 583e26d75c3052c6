/*
 * Holds one tracking record as plain String fields, each with a getter and a setter that read or
 * replace it without any checks. DaysAgoAdapter reads five of them: received date, action date,
 * day count, stage description and actor name.
 */
package com.drarovo.cyberengine.csce247_check_my_expense;

/**
 * Class: DaysAgoModel
 * Description: This class is using to get and set data in DaysAgoModel object
 */
public class DaysAgoModel {
    /**
     * The fields have package access, so classes in this package can also set them directly
     * without going through the setters.
     */
    String ACTION_TAKEN_BY_NAME_TRACK;
    String ACTION_TAKEN_BY_TRACK;
    String ACTION_TAKEN_DATE_TRACK;
    /**
     * The day count is kept as text and handed straight to TextView.setText, so no number parsing
     * is done anywhere in this class.
     */
    String DAYS_COUNT;
    /**
     * Dates are expected as "yyyy-MM-dd HH:mm:ss" text, the input pattern DaysAgoAdapter converts
     * from.
     */
    String EXPENSE_RECEIVED_DATE;
    String EXPENSE_STAGE_DESC_TRACK;
    String EXPENSE_STAGE_ID_TRACK;
    String REMARKS_TRACK;

    public String getACTION_TAKEN_BY_NAME_TRACK() {
        return ACTION_TAKEN_BY_NAME_TRACK;
    }

    public void setACTION_TAKEN_BY_NAME_TRACK(String ACTION_TAKEN_BY_NAME_TRACK) {
        this.ACTION_TAKEN_BY_NAME_TRACK = ACTION_TAKEN_BY_NAME_TRACK;
    }

    public String getACTION_TAKEN_BY_TRACK() {
        return ACTION_TAKEN_BY_TRACK;
    }

    public void setACTION_TAKEN_BY_TRACK(String ACTION_TAKEN_BY_TRACK) {
        this.ACTION_TAKEN_BY_TRACK = ACTION_TAKEN_BY_TRACK;
    }

    public String getACTION_TAKEN_DATE_TRACK() {
        return ACTION_TAKEN_DATE_TRACK;
    }

    public void setACTION_TAKEN_DATE_TRACK(String ACTION_TAKEN_DATE_TRACK) {
        this.ACTION_TAKEN_DATE_TRACK = ACTION_TAKEN_DATE_TRACK;
    }

    public String getDAYS_COUNT() {
        return DAYS_COUNT;
    }

    public void setDAYS_COUNT(String DAYS_COUNT) {
        this.DAYS_COUNT = DAYS_COUNT;
    }

    public String getEXPENSE_RECEIVED_DATE() {
        return EXPENSE_RECEIVED_DATE;
    }

    public void setEXPENSE_RECEIVED_DATE(String EXPENSE_RECEIVED_DATE) {
        this.EXPENSE_RECEIVED_DATE = EXPENSE_RECEIVED_DATE;
    }

    public String getEXPENSE_STAGE_DESC_TRACK() {
        return EXPENSE_STAGE_DESC_TRACK;
    }

    public void setEXPENSE_STAGE_DESC_TRACK(String EXPENSE_STAGE_DESC_TRACK) {
        this.EXPENSE_STAGE_DESC_TRACK = EXPENSE_STAGE_DESC_TRACK;
    }

    public String getEXPENSE_STAGE_ID_TRACK() {
        return EXPENSE_STAGE_ID_TRACK;
    }

    public void setEXPENSE_STAGE_ID_TRACK(String EXPENSE_STAGE_ID_TRACK) {
        this.EXPENSE_STAGE_ID_TRACK = EXPENSE_STAGE_ID_TRACK;
    }

    public String getREMARKS_TRACK() {
        return REMARKS_TRACK;
    }

    public void setREMARKS_TRACK(String REMARKS_TRACK) {
        this.REMARKS_TRACK = REMARKS_TRACK;
    }
}
