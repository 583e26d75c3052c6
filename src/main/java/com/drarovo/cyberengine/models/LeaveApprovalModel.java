/*
 * Holds one leave record as twenty-three mutable fields, twenty-one strings and two booleans, and
 * lets Android pass it between components as a Parcelable. Values are filled either through the
 * all-fields constructor or one by one with the setters. None of them is parsed or checked, so
 * numeric-looking values such as day counts stay text. writeToParcel and the Parcel constructor
 * flatten and rebuild the same fields in one fixed sequence, and CREATOR is the entry point
 * Android uses to reach that constructor. toString prints every field for logging.
 */
package com.drarovo.cyberengine.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Any field added here must also be added at the same position in writeToParcel, in the Parcel
 * constructor and in toString, or parcelled copies silently lose it or shift it.
 */
public class LeaveApprovalModel implements Parcelable {
    private String currentLeaveStatus;
    private String department;
    private String departmentId;
    private String description;
    private String empId;
    private String endDate;
    private String forwardedTo;
    private String fromEmpId;
    private String fullName;
    /**
     * Kept as text; nothing here turns it into a boolean, so callers compare the string
     * themselves, and the same holds for isRemove and userCheck.
     */
    private String isDeptHead;
    /**
     * Unlike the string flags around it, this is a real boolean and travels through the parcel as
     * a single byte.
     */
    private boolean isFirstLevelApprove;
    private String isRemove;
    private boolean isSecondLevelApprove;
    /**
     * Day counts, leavesTaken and remainingLeave are all text, and the class does no arithmetic
     * between them, so any balance has to be computed by the caller after parsing.
     */
    private String leaveDays;
    private String leaveId;
    private String leaveTime;
    private String leaveType;
    private String leaveTypeId;
    private String leavesTaken;
    private String remainingLeave;
    private String startDate;
    private String toEmpId;
    private String userCheck;

    /**
     * Leaves every string null and both booleans false until setters fill them.
     */
    public LeaveApprovalModel() {
    }

    /**
     * Arguments follow the field order, with the two booleans in the eleventh and thirteenth
     * positions; because twenty-one arguments share the type String, swapping two of them compiles
     * without error and only shows up as wrong data.
     */
    public LeaveApprovalModel(String currentLeaveStatus, String department, String departmentId, String description,
                              String empId, String endDate, String forwardedTo, String fromEmpId, String fullName,
                              String isDeptHead, boolean isFirstLevelApprove, String isRemove, boolean isSecondLevelApprove,
                              String leaveDays, String leaveId, String leaveTime, String leaveType, String leaveTypeId,
                              String leavesTaken, String remainingLeave, String startDate, String toEmpId, String userCheck) {
        this.currentLeaveStatus = currentLeaveStatus;
        this.department = department;
        this.departmentId = departmentId;
        this.description = description;
        this.empId = empId;
        this.endDate = endDate;
        this.forwardedTo = forwardedTo;
        this.fromEmpId = fromEmpId;
        this.fullName = fullName;
        this.isDeptHead = isDeptHead;
        this.isFirstLevelApprove = isFirstLevelApprove;
        this.isRemove = isRemove;
        this.isSecondLevelApprove = isSecondLevelApprove;
        this.leaveDays = leaveDays;
        this.leaveId = leaveId;
        this.leaveTime = leaveTime;
        this.leaveType = leaveType;
        this.leaveTypeId = leaveTypeId;
        this.leavesTaken = leavesTaken;
        this.remainingLeave = remainingLeave;
        this.startDate = startDate;
        this.toEmpId = toEmpId;
        this.userCheck = userCheck;
    }

    /**
     * Android calls createFromParcel with a Parcel positioned at data written by writeToParcel,
     * and calls newArray when it needs a typed array; for example, newArray(3) gives three null
     * slots.
     */
    public static final Creator<LeaveApprovalModel> CREATOR = new Creator<LeaveApprovalModel>() {
        @Override
        public LeaveApprovalModel createFromParcel(Parcel in) {
            return new LeaveApprovalModel(in);
        }

        @Override
        public LeaveApprovalModel[] newArray(int size) {
            return new LeaveApprovalModel[size];
        }
    };

    public String getCurrentLeaveStatus() {
        return currentLeaveStatus;
    }

    public void setCurrentLeaveStatus(String currentLeaveStatus) {
        this.currentLeaveStatus = currentLeaveStatus;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getForwardedTo() {
        return forwardedTo;
    }

    public void setForwardedTo(String forwardedTo) {
        this.forwardedTo = forwardedTo;
    }

    public String getFromEmpId() {
        return fromEmpId;
    }

    public void setFromEmpId(String fromEmpId) {
        this.fromEmpId = fromEmpId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIsDeptHead() {
        return isDeptHead;
    }

    public void setIsDeptHead(String isDeptHead) {
        this.isDeptHead = isDeptHead;
    }

    public boolean isFirstLevelApprove() {
        return isFirstLevelApprove;
    }

    /**
     * Setter names drop the is prefix, so this boolean is exposed as isFirstLevelApprove and
     * setFirstLevelApprove rather than getIsFirstLevelApprove.
     */
    public void setFirstLevelApprove(boolean firstLevelApprove) {
        isFirstLevelApprove = firstLevelApprove;
    }

    public String getIsRemove() {
        return isRemove;
    }

    public void setIsRemove(String isRemove) {
        this.isRemove = isRemove;
    }

    public boolean isSecondLevelApprove() {
        return isSecondLevelApprove;
    }

    public void setSecondLevelApprove(boolean secondLevelApprove) {
        isSecondLevelApprove = secondLevelApprove;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(String leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(String leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getLeavesTaken() {
        return leavesTaken;
    }
    public void setLeavesTaken(String leavesTaken) {
        this.leavesTaken = leavesTaken;
    }
    public String getRemainingLeave() {
        return remainingLeave;
    }
    public void setRemainingLeave(String remainingLeave) {
        this.remainingLeave = remainingLeave;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getToEmpId() {
        return toEmpId;
    }
    public void setToEmpId(String toEmpId) {
        this.toEmpId = toEmpId;
    }
    public String getUserCheck() {
        return userCheck;
    }
    public void setUserCheck(String userCheck) {
        this.userCheck = userCheck;
    }

    /**
     * Returns the same shared instance as the public CREATOR field.
     */
    public static Creator<LeaveApprovalModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and null ones print as null, while the two booleans
        // print bare as true or false.
        return "LeaveApprovalModel{" +
                "currentLeaveStatus='" + currentLeaveStatus + '\'' +
                ", department='" + department + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", description='" + description + '\'' +
                ", empId='" + empId + '\'' +
                ", endDate='" + endDate + '\'' +
                ", forwardedTo='" + forwardedTo + '\'' +
                ", fromEmpId='" + fromEmpId + '\'' +
                ", fullName='" + fullName + '\'' +
                ", isDeptHead='" + isDeptHead + '\'' +
                ", isFirstLevelApprove=" + isFirstLevelApprove +
                ", isRemove='" + isRemove + '\'' +
                ", isSecondLevelApprove=" + isSecondLevelApprove +
                ", leaveDays='" + leaveDays + '\'' +
                ", leaveId='" + leaveId + '\'' +
                ", leaveTime='" + leaveTime + '\'' +
                ", leaveType='" + leaveType + '\'' +
                ", leaveTypeId='" + leaveTypeId + '\'' +
                ", leavesTaken='" + leavesTaken + '\'' +
                ", remainingLeave='" + remainingLeave + '\'' +
                ", startDate='" + startDate + '\'' +
                ", toEmpId='" + toEmpId + '\'' +
                ", userCheck='" + userCheck + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which matches the fact that
        // only strings and bytes are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor reads in exactly this sequence,
        // so reordering one side alone shifts every later field into the wrong variable.
        dest.writeString(currentLeaveStatus);
        dest.writeString(department);
        dest.writeString(departmentId);
        dest.writeString(description);
        dest.writeString(empId);
        dest.writeString(endDate);
        dest.writeString(forwardedTo);
        dest.writeString(fromEmpId);
        dest.writeString(fullName);
        dest.writeString(isDeptHead);
        // A parcel has no per-field tags, so the boolean is encoded as byte 1 for true and 0 for
        // false, placed between the isDeptHead and isRemove strings.
        dest.writeByte((byte) (isFirstLevelApprove ? 1 : 0));
        dest.writeString(isRemove);
        dest.writeByte((byte) (isSecondLevelApprove ? 1 : 0));
        dest.writeString(leaveDays);
        dest.writeString(leaveId);
        dest.writeString(leaveTime);
        dest.writeString(leaveType);
        dest.writeString(leaveTypeId);
        dest.writeString(leavesTaken);
        dest.writeString(remainingLeave);
        dest.writeString(startDate);
        dest.writeString(toEmpId);
        dest.writeString(userCheck);
    }

    /**
     * Rebuilds the object by reading values in the same order writeToParcel wrote them; a null
     * string that was written comes back as null.
     */
    protected LeaveApprovalModel(Parcel in) {
        currentLeaveStatus = in.readString();
        department = in.readString();
        departmentId = in.readString();
        description = in.readString();
        empId = in.readString();
        endDate = in.readString();
        forwardedTo = in.readString();
        fromEmpId = in.readString();
        fullName = in.readString();
        isDeptHead = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written above round-trips; for example,
        // byte 1 gives true.
        isFirstLevelApprove = in.readByte() != 0;
        isRemove = in.readString();
        isSecondLevelApprove = in.readByte() != 0;
        leaveDays = in.readString();
        leaveId = in.readString();
        leaveTime = in.readString();
        leaveType = in.readString();
        leaveTypeId = in.readString();
        leavesTaken = in.readString();
        remainingLeave = in.readString();
        startDate = in.readString();
        toEmpId = in.readString();
        userCheck = in.readString();

    }
}
