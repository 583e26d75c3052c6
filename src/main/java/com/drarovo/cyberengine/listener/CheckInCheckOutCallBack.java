package com.drarovo.cyberengine.listener;

/**
 * Interface to get Check In or Check Out status
 */
public interface CheckInCheckOutCallBack {

    /**
     * Called when the Check In or Check Out status changes
     */
    void onCheckInStatusChange();
}
