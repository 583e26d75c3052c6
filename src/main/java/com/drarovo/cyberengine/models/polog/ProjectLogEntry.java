/*
 * Groups an integer id, a name and a list of TaskLog entries so the whole group can be passed
 * through an Android Parcel. writeToParcel and the private Parcel constructor must handle the
 * three fields in the same order, and the nested list is rebuilt with TaskLog.CREATOR.
 */
package com.drarovo.cyberengine.models.polog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProjectLogEntry implements Parcelable {

    /**
     * Used to rebuild instances from a Parcel; newArray only allocates slots, each null until
     * filled.
     */
    public static final Creator<ProjectLogEntry> CREATOR = new Creator<ProjectLogEntry>() {
        @Override
        public ProjectLogEntry createFromParcel(Parcel in) {
            return new ProjectLogEntry(in);
        }

        @Override
        public ProjectLogEntry[] newArray(int size) {
            return new ProjectLogEntry[size];
        }
    };

    private int projectId;
    private String projectName;
    /**
     * Starts empty for the no-arg constructor, but the setter or the Parcel constructor can leave
     * it null.
     */
    private ArrayList<TaskLog> taskLogDetails = new ArrayList<>();

    public ProjectLogEntry() {
    }

    private ProjectLogEntry(Parcel in) {
        projectId = in.readInt();
        projectName = in.readString();
        taskLogDetails = in.createTypedArrayList(TaskLog.CREATOR);
    }

    public static Creator<ProjectLogEntry> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(projectId);
        dest.writeString(projectName);
        // A null list is written as a marker and comes back from createTypedArrayList as null, not
        // as an empty list.
        dest.writeTypedList(taskLogDetails);
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public ArrayList<TaskLog> getTaskLogDetails() {
        return taskLogDetails;
    }

    public void setTaskLogDetails(ArrayList<TaskLog> taskLogDetails) {
        this.taskLogDetails = taskLogDetails;
    }


    @Override
    public String toString() {
        return "ProjectLogModel{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", taskLogDetails=" + taskLogDetails +
                '}';
    }
}
