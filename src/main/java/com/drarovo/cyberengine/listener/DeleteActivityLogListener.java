package com.drarovo.cyberengine.listener;

/**
 * Interface to perform operation on delete activity log
 */
public interface DeleteActivityLogListener {

    /**
     * Position is the row in the list; id and type name the log entry.
     */
    void deleteActivity(int position, int id , String type);
}
