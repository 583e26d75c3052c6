/*
 * Holds a project with its id, name, type, department id, status and a list of SubProjectListModel
 * children, and makes the whole tree Parcelable so it can travel between Android components.
 * writeToParcel and the private Parcel constructor handle the int, then the four strings, then the
 * typed list, in one fixed order. The children are flattened and rebuilt through
 * SubProjectListModel's own CREATOR.
 */
package com.drarovo.cyberengine.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProjectListModel implements Parcelable {

    private int projectId;
    private String projectName, projectType;
    private String projectDeptId;
    private String statusEnd;
    /**
     * Starts null after the no-argument constructor, and the getter hands out this same list
     * object, so changes made through it affect the model.
     */
    private ArrayList<SubProjectListModel> subProjectListModels;

    public ProjectListModel() {
    }

    private ProjectListModel(Parcel in) {
        projectId = in.readInt();
        projectName = in.readString();
        projectType = in.readString();
        projectDeptId = in.readString();
        statusEnd = in.readString();
        // The child list is read last because it was written last; createTypedArrayList needs
        // SubProjectListModel.CREATOR, and a list written as null comes back as null.
        subProjectListModels = in.createTypedArrayList(SubProjectListModel.CREATOR);
    }

    public static final Creator<ProjectListModel> CREATOR = new Creator<ProjectListModel>() {
        @Override
        public ProjectListModel createFromParcel(Parcel in) {
            return new ProjectListModel(in);
        }

        @Override
        public ProjectListModel[] newArray(int size) {
            return new ProjectListModel[size];
        }
    };

    public static Creator<ProjectListModel> getCREATOR() {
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
        dest.writeString(projectType);
        dest.writeString(projectDeptId);
        dest.writeString(statusEnd);
        // A null list is written as a null marker rather than causing an error, and each child is
        // written with its own writeToParcel.
        dest.writeTypedList(subProjectListModels);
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

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectDeptId() {
        return projectDeptId;
    }

    public void setProjectDeptId(String projectDeptId) {
        this.projectDeptId = projectDeptId;
    }

    public String getStatusEnd() {
        return statusEnd;
    }

    public void setStatusEnd(String statusEnd) {
        this.statusEnd = statusEnd;
    }

    public ArrayList<SubProjectListModel> getSubProjectListModel() {
        return subProjectListModels;
    }

    public void setSubProjectListModel(ArrayList<SubProjectListModel> subProjectListModel) {
        this.subProjectListModels = subProjectListModel;
    }

    @Override
    public String toString() {
        // projectId is an int but is printed inside quotes, so id 7 shows as projectId='7'.
        return "ProjectListModel{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectType='" + projectType + '\'' +
                ", projectDeptId='" + projectDeptId + '\'' +
                ", statusEnd='" + statusEnd + '\'' +
                ", SubProjectListModel=" + subProjectListModels +
                '}';
    }

}
