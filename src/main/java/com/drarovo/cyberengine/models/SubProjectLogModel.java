/*
 * Holds one record of hours on a sub-project: logged, billable, approved and rejected hours, plus
 * project and department identifiers, a remark and two flags. It implements Parcelable so Android
 * can pass it between components. writeToParcel flattens the fields in a fixed sequence. The
 * private Parcel constructor, reached through CREATOR, reads them back in that same sequence, so
 * the two must always change together. The nullable isNewlyAdded flag travels as a three-state
 * byte, so an unset value comes back as null rather than false.
 */
package com.drarovo.cyberengine.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SubProjectLogModel implements Parcelable {
    private int subProjectId;
    private String subProjectName;
    private String description;
    /**
     * Hour figures are doubles and go through writeDouble/readDouble, so fractional values such as
     * 1.5 come back unchanged after a parcel round trip.
     */
    private double totalLoggedHours;
    private double billableHours;
    private double approvedHours;
    private double rejectedHours;
    private int createdById;
    private int empDeptId;
    private String id;
    private String projectDeptId;
    private int projectId;
    private String projectMemberId;
    private String projectName;
    private String projectType;
    /**
     * Primitive, so a new instance starts as false; it is parcelled as a single byte, 1 for true
     * and 0 for false.
     */
    private boolean isHoursApproved;
    private String remark;
    /**
     * Boxed Boolean rather than boolean, so "not set" (null) stays distinct from false; the no-arg
     * constructor leaves it null.
     */
    private Boolean isNewlyAdded;

    /**
     * Leaves every field at its Java default: 0 for the numeric fields, null for the strings and
     * isNewlyAdded, and false for isHoursApproved.
     */
    public SubProjectLogModel() {
    }

    /**
     * Rebuilds an instance by reading each field in exactly the order writeToParcel wrote it. A
     * Parcel carries no field names, so a mismatch in order or type silently shifts every later
     * value.
     */
    private SubProjectLogModel(Parcel in) {
        subProjectId = in.readInt();
        subProjectName = in.readString();
        description = in.readString();
        totalLoggedHours = in.readDouble();
        billableHours = in.readDouble();
        approvedHours = in.readDouble();
        rejectedHours = in.readDouble();
        createdById = in.readInt();
        empDeptId = in.readInt();
        id = in.readString();
        projectDeptId = in.readString();
        projectId = in.readInt();
        projectMemberId = in.readString();
        projectName = in.readString();
        projectType = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel writes for this
        // flag.
        isHoursApproved = in.readByte() != 0;
        remark = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte tmpIsNewlyAdded = in.readByte();
        // Example: a byte of 2 is neither 0 nor 1, so the comparison yields false; a byte of 0
        // takes the null branch before the comparison runs.
        isNewlyAdded = tmpIsNewlyAdded == 0 ? null : tmpIsNewlyAdded == 1;
    }

    /**
     * Factory that Android uses to recreate instances and typed arrays from a Parcel; it must be a
     * public static field named CREATOR to be found.
     */
    public static final Creator<SubProjectLogModel> CREATOR = new Creator<SubProjectLogModel>() {
        @Override
        public SubProjectLogModel createFromParcel(Parcel in) {
            return new SubProjectLogModel(in);
        }

        @Override
        public SubProjectLogModel[] newArray(int size) {
            return new SubProjectLogModel[size];
        }
    };

    public int getSubProjectId() {
        return subProjectId;
    }

    public void setSubProjectId(int subProjectId) {
        this.subProjectId = subProjectId;
    }

    public String getSubProjectName() {
        return subProjectName;
    }

    public void setSubProjectName(String subProjectName) {
        this.subProjectName = subProjectName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getTotalLoggedHours() {
        return totalLoggedHours;
    }

    public void setTotalLoggedHours(double totalLoggedHours) {
        this.totalLoggedHours = totalLoggedHours;
    }

    public double getBillableHours() {
        return billableHours;
    }

    public void setBillableHours(double billableHours) {
        this.billableHours = billableHours;
    }

    public double getApprovedHours() {
        return approvedHours;
    }

    public void setApprovedHours(double approvedHours) {
        this.approvedHours = approvedHours;
    }

    public double getRejectedHours() {
        return rejectedHours;
    }

    public void setRejectedHours(double rejectedHours) {
        this.rejectedHours = rejectedHours;
    }

    public int getCreatedById() {
        return createdById;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public int getEmpDeptId() {
        return empDeptId;
    }

    public void setEmpDeptId(int empDeptId) {
        this.empDeptId = empDeptId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectDeptId() {
        return projectDeptId;
    }

    public void setProjectDeptId(String projectDeptId) {
        this.projectDeptId = projectDeptId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectMemberId() {
        return projectMemberId;
    }

    public void setProjectMemberId(String projectMemberId) {
        this.projectMemberId = projectMemberId;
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

    public boolean getIsHoursApproved() {
        return isHoursApproved;
    }

    public void setIsHoursApproved(boolean hoursApproved) {
        isHoursApproved = hoursApproved;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it without a null check gets a
     * NullPointerException when the flag was never set.
     */
    public Boolean isNewlyAdded() {
        return isNewlyAdded;
    }

    public void setNewlyAdded(Boolean newlyAdded) {
        isNewlyAdded = newlyAdded;
    }


    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them; a new field has to be
     * inserted at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subProjectId);
        dest.writeString(subProjectName);
        dest.writeString(description);
        dest.writeDouble(totalLoggedHours);
        dest.writeDouble(billableHours);
        dest.writeDouble(approvedHours);
        dest.writeDouble(rejectedHours);
        dest.writeInt(createdById);
        dest.writeInt(empDeptId);
        dest.writeString(id);
        dest.writeString(projectDeptId);
        dest.writeInt(projectId);
        dest.writeString(projectMemberId);
        dest.writeString(projectName);
        dest.writeString(projectType);
        dest.writeByte((byte) (isHoursApproved ? 1 : 0));
        dest.writeString(remark);
        // Encodes the nullable flag as one byte, null as 0, true as 1 and false as 2; this is the
        // inverse of the decoding in the Parcel constructor.
        dest.writeByte((byte) (isNewlyAdded == null ? 0 : isNewlyAdded ? 1 : 2));
    }

    /**
     * Builds a one-line debug string of every field. Numeric and boolean values are wrapped in
     * quotes like strings, and a null string field prints as the text null.
     */
    @Override
    public String toString() {
        return "SubProjectLogModel{" +
                "subProjectId='" + subProjectId + '\'' +
                ", subProjectName='" + subProjectName + '\'' +
                ", description='" + description + '\'' +
                ", totalLoggedHours='" + totalLoggedHours + '\'' +
                ", billableHours='" + billableHours + '\'' +
                ", approvedHours='" + approvedHours + '\'' +
                ", rejectedHours='" + rejectedHours + '\'' +
                ", createdById='" + createdById + '\'' +
                ", empDeptId='" + empDeptId + '\'' +
                ", id='" + id + '\'' +
                ", projectDeptId='" + projectDeptId + '\'' +
                ", projectId='" + projectId + '\'' +
                ", projectMemberId='" + projectMemberId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectType='" + projectType + '\'' +
                ", isHoursApproved='" + isHoursApproved + '\'' +
                ", remark='" + remark + '\'' +
                ", isNewlyAdded=" + isNewlyAdded +
                '}';
    }
}
