/*
 * Holds one trip request as ten string fields, exposed through getters and setters whose names
 * keep the upper-case field names exactly. Nothing is converted or checked, so the date, duration,
 * time and yes-or-no flags are all raw text.
 */
package com.drarovo.cyberengine.models;

public class MyTripData {

    /**
     * Each location is held twice, as an id here and as a display value in FROM_LOCATION and
     * TO_LOCATION; the class does not keep each pair consistent, so setting one leaves the other
     * unchanged.
     */
    private String FROM_LOCATION_ID;
    private String TO_LOCATION_ID;
    private String START_DATE;
    private String DURATION;
    private String PREFERED_START_TIME;
    private String TICKETS_TYPE;
    /**
     * Both request flags are strings rather than booleans, so null, an empty string or any other
     * text can appear, and callers must decide how to read them.
     */
    private String IS_HOTEL_REQ;
    private String IS_TICKETS_REQ;
    private String TO_LOCATION;
    private String FROM_LOCATION;

    public String getFROM_LOCATION_ID() {
        return FROM_LOCATION_ID;
    }

    public void setFROM_LOCATION_ID(String FROM_LOCATION_ID) {
        this.FROM_LOCATION_ID = FROM_LOCATION_ID;
    }

    public String getTO_LOCATION_ID() {
        return TO_LOCATION_ID;
    }

    public void setTO_LOCATION_ID(String TO_LOCATION_ID) {
        this.TO_LOCATION_ID = TO_LOCATION_ID;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public String getPREFERED_START_TIME() {
        return PREFERED_START_TIME;
    }

    public void setPREFERED_START_TIME(String PREFERED_START_TIME) {
        this.PREFERED_START_TIME = PREFERED_START_TIME;
    }

    public String getTICKETS_TYPE() {
        return TICKETS_TYPE;
    }

    public void setTICKETS_TYPE(String TICKETS_TYPE) {
        this.TICKETS_TYPE = TICKETS_TYPE;
    }

    public String getIS_HOTEL_REQ() {
        return IS_HOTEL_REQ;
    }

    public void setIS_HOTEL_REQ(String IS_HOTEL_REQ) {
        this.IS_HOTEL_REQ = IS_HOTEL_REQ;
    }

    public String getIS_TICKETS_REQ() {
        return IS_TICKETS_REQ;
    }

    public void setIS_TICKETS_REQ(String IS_TICKETS_REQ) {
        this.IS_TICKETS_REQ = IS_TICKETS_REQ;
    }

    public String getFROM_LOCATION() {
        return FROM_LOCATION;
    }

    public void setFROM_LOCATION(String FROM_LOCATION) {
        this.FROM_LOCATION = FROM_LOCATION;
    }

    public String getTO_LOCATION() {
        return TO_LOCATION;
    }

    public void setTO_LOCATION(String TO_LOCATION) {
        this.TO_LOCATION = TO_LOCATION;
    }
}
