package com.drarovo.cyberengine.models;

/**
 * One auto-attendance record: who, where, when, the user's mobile status, and whether the server
 * has it (AppConstants.DB_UPDATE_FLAG_UPLOADED) or not (DB_UPDATE_FLAG_NOT_UPLOADED).
 */
public class AttendanceUserClass {

    private int userId;
    private String latitude;
    private String longitude;
    private String dateTime;
    private int updateFlag;
    private String mobileStatus;

    public AttendanceUserClass(int userId, String latitude, String longitude, String dateTime, int updateFlag, String mobileStatus) {
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.dateTime = dateTime;
        this.updateFlag = updateFlag;
        this.mobileStatus = mobileStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }
}
