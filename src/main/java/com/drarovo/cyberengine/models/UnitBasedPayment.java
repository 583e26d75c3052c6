/*
 * Models a project's unit-based payment summary (name, ID, code, department name, payable and
 * achieved amounts, all as strings) together with a list of per-task entries, and makes both
 * levels Parcelable. The outer writeToParcel writes its six strings and then passes the task list
 * to writeTypedList, which calls each nested TaskASKUnitBasedPayment's writeToParcel. The outer
 * Parcel constructor mirrors this with createTypedArrayList and the nested CREATOR. Each level
 * keeps its own fixed read and write order, and both orders must stay in step.
 */
package com.drarovo.cyberengine.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UnitBasedPayment implements Parcelable {

    private String ProjectName;
    private String ProjectID;
    private String ProjectCode;
    private String ProjectDEPTName;
    /**
     * Amounts are held as strings, so any arithmetic on them needs parsing by the caller.
     */
    private String PROJECT_WISE_PAYABLE_AMOUNT;
    private String PROJECT_WISE_ACHIEVED_AMOUNT;
    /**
     * Starts as an empty list, so a freshly constructed object can be parcelled and iterated
     * without a null check; the setter can still replace it with null.
     */
    private ArrayList<TaskASKUnitBasedPayment> TaskarrayList = new ArrayList<>();


    public UnitBasedPayment() {
    }

    /**
     * Reads the six strings and the task list in the order writeToParcel writes them. Any new field must be added at
     * the same position in both methods.
     */
    protected UnitBasedPayment(Parcel in) {
        ProjectName = in.readString();
        ProjectID = in.readString();
        ProjectCode = in.readString();
        ProjectDEPTName = in.readString();
        PROJECT_WISE_PAYABLE_AMOUNT = in.readString();
        PROJECT_WISE_ACHIEVED_AMOUNT = in.readString();
        // Builds a fresh ArrayList by calling the nested CREATOR once for each element that
        // writeTypedList wrote.
        TaskarrayList = in.createTypedArrayList(TaskASKUnitBasedPayment.CREATOR);
    }

    /**
     * Factory that Android uses to recreate instances and arrays from a Parcel; it must be a
     * public static field named CREATOR.
     */
    public static final Creator<UnitBasedPayment> CREATOR = new Creator<UnitBasedPayment>() {
        @Override
        public UnitBasedPayment createFromParcel(Parcel in) {
            return new UnitBasedPayment(in);
        }

        @Override
        public UnitBasedPayment[] newArray(int size) {
            return new UnitBasedPayment[size];
        }
    };

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getProjectDEPTName() {
        return ProjectDEPTName;
    }

    public void setProjectDEPTName(String projectDEPTName) {
        ProjectDEPTName = projectDEPTName;
    }

    public String getPROJECT_WISE_PAYABLE_AMOUNT() {
        return PROJECT_WISE_PAYABLE_AMOUNT;
    }

    public void setPROJECT_WISE_PAYABLE_AMOUNT(String PROJECT_WISE_PAYABLE_AMOUNT) {
        this.PROJECT_WISE_PAYABLE_AMOUNT = PROJECT_WISE_PAYABLE_AMOUNT;
    }

    public String getPROJECT_WISE_ACHIEVED_AMOUNT() {
        return PROJECT_WISE_ACHIEVED_AMOUNT;
    }

    public void setPROJECT_WISE_ACHIEVED_AMOUNT(String PROJECT_WISE_ACHIEVED_AMOUNT) {
        this.PROJECT_WISE_ACHIEVED_AMOUNT = PROJECT_WISE_ACHIEVED_AMOUNT;
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list also
     * change this object.
     */
    public ArrayList<TaskASKUnitBasedPayment> getTaskarrayList() {
        return TaskarrayList;
    }

    public void setTaskarrayList(ArrayList<TaskASKUnitBasedPayment> taskarrayList) {
        TaskarrayList = taskarrayList;
    }

    /**
     * Returns 0 because neither this class nor its task entries hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProjectName);
        dest.writeString(ProjectID);
        dest.writeString(ProjectCode);
        dest.writeString(ProjectDEPTName);
        dest.writeString(PROJECT_WISE_PAYABLE_AMOUNT);
        dest.writeString(PROJECT_WISE_ACHIEVED_AMOUNT);
        // Writes the element count and then each task through its own writeToParcel; a null list
        // is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(TaskarrayList);
    }

    /**
     * One task row inside a project payment: serial number, name, approved, rejected and logged
     * units, payable amount and achieved percentage, all kept as strings.
     */
    public static class TaskASKUnitBasedPayment implements Parcelable {

        private String TASK_SERIAL_NO;
        private String TASK_NAME;

        private String Approved_units;
        private String Rejected_units;
        private String Logged_Units;
        private String TASK_WISE_PAYABLE_AMOUNT;
        private String ACHIVED_PERCENTAGE;

        public TaskASKUnitBasedPayment() {
        }

        /**
         * Reads TASK_NAME before TASK_SERIAL_NO, the reverse of the declaration order, matching
         * writeToParcel; what must agree is the order of reads and writes, not the order of
         * declarations.
         */
        protected TaskASKUnitBasedPayment(Parcel in) {
            TASK_NAME = in.readString();
            TASK_SERIAL_NO = in.readString();
            Approved_units = in.readString();
            Rejected_units = in.readString();
            Logged_Units = in.readString();
            TASK_WISE_PAYABLE_AMOUNT = in.readString();
            ACHIVED_PERCENTAGE = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each task entry.
         */
        public static final Creator<TaskASKUnitBasedPayment> CREATOR = new Creator<TaskASKUnitBasedPayment>() {
            @Override
            public TaskASKUnitBasedPayment createFromParcel(Parcel in) {
                return new TaskASKUnitBasedPayment(in);
            }

            @Override
            public TaskASKUnitBasedPayment[] newArray(int size) {
                return new TaskASKUnitBasedPayment[size];
            }
        };

        public String getTASK_NAME() {
            return TASK_NAME;
        }

        public void setTASK_NAME(String TASK_NAME) {
            this.TASK_NAME = TASK_NAME;
        }

        public String getTASK_SERIAL_NO() {
            return TASK_SERIAL_NO;
        }

        public void setTASK_SERIAL_NO(String TASK_SERIAL_NO) {
            this.TASK_SERIAL_NO = TASK_SERIAL_NO;
        }

        public String getApproved_units() {
            return Approved_units;
        }

        public void setApproved_units(String approved_units) {
            Approved_units = approved_units;
        }

        public String getRejected_units() {
            return Rejected_units;
        }

        public void setRejected_units(String rejected_units) {
            Rejected_units = rejected_units;
        }

        public String getLogged_Units() {
            return Logged_Units;
        }

        public void setLogged_Units(String logged_Units) {
            Logged_Units = logged_Units;
        }

        public String getTASK_WISE_PAYABLE_AMOUNT() {
            return TASK_WISE_PAYABLE_AMOUNT;
        }

        public void setTASK_WISE_PAYABLE_AMOUNT(String TASK_WISE_PAYABLE_AMOUNT) {
            this.TASK_WISE_PAYABLE_AMOUNT = TASK_WISE_PAYABLE_AMOUNT;
        }

        public String getACHIVED_PERCENTAGE() {
            return ACHIVED_PERCENTAGE;
        }

        public void setACHIVED_PERCENTAGE(String ACHIVED_PERCENTAGE) {
            this.ACHIVED_PERCENTAGE = ACHIVED_PERCENTAGE;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the seven strings in the same order the Parcel constructor reads them, starting
         * with TASK_NAME.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(TASK_NAME);
            dest.writeString(TASK_SERIAL_NO);
            dest.writeString(Approved_units);
            dest.writeString(Rejected_units);
            dest.writeString(Logged_Units);
            dest.writeString(TASK_WISE_PAYABLE_AMOUNT);
            dest.writeString(ACHIVED_PERCENTAGE);
        }
    }
}
