/*
 * Holds one project's log: its int id, its name and a list of SubProjectLogModel entries, made
 * Parcelable so it can be passed between Android components. The three values are written and read
 * back in the same order, and the entries are rebuilt through SubProjectLogModel.CREATOR.
 */
package com.drarovo.cyberengine.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProjectLogModel implements Parcelable {

    private int projectId;
    private String projectName;
    /**
     * Starts as an empty list, so a freshly built model returns an empty list instead of null; the
     * Parcel constructor and the setter both replace it, and either can leave it null.
     */
    private ArrayList<SubProjectLogModel> logSubDetails = new ArrayList<>();

    public ProjectLogModel() {
    }

    private ProjectLogModel(Parcel in) {
        projectId = in.readInt();
        projectName = in.readString();
        logSubDetails = in.createTypedArrayList(SubProjectLogModel.CREATOR);
    }

    public static final Creator<ProjectLogModel> CREATOR = new Creator<ProjectLogModel>() {
        @Override
        public ProjectLogModel createFromParcel(Parcel in) {
            return new ProjectLogModel(in);
        }

        @Override
        public ProjectLogModel[] newArray(int size) {
            return new ProjectLogModel[size];
        }
    };

    public static Creator<ProjectLogModel> getCREATOR() {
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
        // Must stay last to match the read in the Parcel constructor.
        dest.writeTypedList(logSubDetails);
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

    public ArrayList<SubProjectLogModel> getLogSubDetails() {
        return logSubDetails;
    }

    public void setLogSubDetails(ArrayList<SubProjectLogModel> logSubDetails) {
        this.logSubDetails = logSubDetails;
    }

    @Override
    public String toString() {
        // projectId is quoted like a string, so id 12 prints as projectId='12'.
        return "ProjectLogModel{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", logSubDetails=" + logSubDetails +
                '}';
    }

}
