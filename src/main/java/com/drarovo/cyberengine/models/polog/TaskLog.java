/*
 * Holds one log record as forty text fields and lets it travel as an Android Parcel. A new
 * instance starts with every field set to the empty string; the Parcel constructor instead
 * replaces all forty with whatever was written. writeToParcel and the private Parcel constructor
 * handle the fields strictly in the same sequence, from IS_NEWLY_ADDED to IS_TASK_ASSIGNED, and
 * that sequence is the only format. Getters and setters do no parsing or checking, so every value,
 * including ones named like hours or costs, is text.
 */
package com.drarovo.cyberengine.models.polog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so a record can be written to a Parcel on its own or inside ProjectLogEntry's typed
 * list.
 */
public class TaskLog implements Parcelable {

    /**
     * Rebuilds a TaskLog by calling the private Parcel constructor; ProjectLogEntry passes this
     * same object to createTypedArrayList when it reads its list.
     */
    public static final Parcelable.Creator<TaskLog> CREATOR = new Parcelable.Creator<TaskLog>() {
        @Override
        public TaskLog createFromParcel(Parcel in) {
            return new TaskLog(in);
        }

        @Override
        public TaskLog[] newArray(int size) {
            return new TaskLog[size];
        }
    };

    /**
     * Each field defaults to the empty string, so getters on a freshly built instance return ""
     * rather than null; null appears only if a setter stores it or a null was parceled.
     */
    private String IS_NEWLY_ADDED = "";
    private String TASK_NAME = "";
    private String ABSENCESLOGID = "";
    private String ACTUALEXPENSEPERUNIT = "";
    private String APPROVALEMPID = "";
    private String APPROVEDBY = "";
    private String APPROVEDHOURS = "";
    private String APPROVEDUNITS = "";
    private String BILLABLEHOURS = "";
    private String CREATEDBYID = "";
    private String CREATEDDATETIME = "";
    private String DESCRIPTION = "";
    private String EMPDEPTID = "";
    private String EMPHOURLYCOST = "";
    private String EMPUNITCOST = "";
    private String EXPENSEHEADID = "";
    /**
     * Stored as text like every other field; arithmetic on it needs a parse first, and an empty or
     * non-numeric value would fail there.
     */
    private String HOURS = "";
    private String ID = "";
    private String ISHOURBASED = "";
    private String ISLOGAPPROVED = "";
    /**
     * Kept as plain text; no date format is imposed here, so the code that sets and reads it must
     * agree on one.
     */
    private String LOGDATE = "";
    private String MODIFIEDBYID = "";
    private String MODIFIEDDATETIME = "";
    private String PENDINGHOURS = "";
    private String PENDINGUNITS = "";
    private String PLANNEDEXPENSEPERUNIT = "";
    private String PROFITLOSSAMOUNT = "";
    private String PROJECTBILLABLEPERCENT = "";
    private String PROJECTCATEGORY = "";
    private String PROJECTCODE = "";
    private String PROJECTDEPTID = "";
    private String PROJECTID = "";
    private String PROJECTTYPE = "";
    private String REJECTEDHOURS = "";
    private String REJECTEDUNITS = "";
    private String REMARKS = "";
    private String SUBPROJECTID = "";
    private String TASKID = "";
    private String UNIT = "";
    /**
     * Last in both the write and read sequence; a new field added after it must also be appended
     * at the end of both parcel methods.
     */
    private String IS_TASK_ASSIGNED = "";

    /**
     * Leaves all forty fields at their empty-string defaults.
     */
    public TaskLog() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel strings carry no names,
     * so reading one out of place shifts every later value: if HOURS and ID were swapped here,
     * getHOURS would return the id text and getID the hours text, with no error raised.
     */
    private TaskLog(Parcel in) {
        // Overwrites the empty-string default; a null written earlier comes back as null, not as
        // "".
        IS_NEWLY_ADDED = in.readString();
        TASK_NAME = in.readString();
        ABSENCESLOGID = in.readString();
        ACTUALEXPENSEPERUNIT = in.readString();
        APPROVALEMPID = in.readString();
        APPROVEDBY = in.readString();
        APPROVEDHOURS = in.readString();
        APPROVEDUNITS = in.readString();
        BILLABLEHOURS = in.readString();
        CREATEDBYID = in.readString();
        CREATEDDATETIME = in.readString();
        DESCRIPTION = in.readString();
        EMPDEPTID = in.readString();
        EMPHOURLYCOST = in.readString();
        EMPUNITCOST = in.readString();
        EXPENSEHEADID = in.readString();
        HOURS = in.readString();
        ID = in.readString();
        ISHOURBASED = in.readString();
        ISLOGAPPROVED = in.readString();
        LOGDATE = in.readString();
        MODIFIEDBYID = in.readString();
        MODIFIEDDATETIME = in.readString();
        PENDINGHOURS = in.readString();
        PENDINGUNITS = in.readString();
        PLANNEDEXPENSEPERUNIT = in.readString();
        PROFITLOSSAMOUNT = in.readString();
        PROJECTBILLABLEPERCENT = in.readString();
        PROJECTCATEGORY = in.readString();
        PROJECTCODE = in.readString();
        PROJECTDEPTID = in.readString();
        PROJECTID = in.readString();
        PROJECTTYPE = in.readString();
        REJECTEDHOURS = in.readString();
        REJECTEDUNITS = in.readString();
        REMARKS = in.readString();
        SUBPROJECTID = in.readString();
        TASKID = in.readString();
        UNIT = in.readString();
        // Must stay the fortieth read to match the fortieth write.
        IS_TASK_ASSIGNED = in.readString();
    }

    /**
     * Accessor order here differs from field and parcel order; only the two parcel methods depend
     * on sequence, so accessors can sit anywhere.
     */
    public String getIS_TASK_ASSIGNED() {
        return IS_TASK_ASSIGNED;
    }

    /**
     * Stores the argument as given, null included, with no trimming or checks; the same holds for
     * every setter below.
     */
    public void setIS_TASK_ASSIGNED(String iSTASKASSIGNED) {
        this.IS_TASK_ASSIGNED = iSTASKASSIGNED;
    }

    public String getABSENCESLOGID() {
        return ABSENCESLOGID;
    }

    public void setABSENCESLOGID(String aBSENCESLOGID) {
        this.ABSENCESLOGID = aBSENCESLOGID;
    }

    public String getACTUALEXPENSEPERUNIT() {
        return ACTUALEXPENSEPERUNIT;
    }

    public void setACTUALEXPENSEPERUNIT(String aCTUALEXPENSEPERUNIT) {
        this.ACTUALEXPENSEPERUNIT = aCTUALEXPENSEPERUNIT;
    }

    public String getAPPROVALEMPID() {
        return APPROVALEMPID;
    }

    public void setAPPROVALEMPID(String aPPROVALEMPID) {
        this.APPROVALEMPID = aPPROVALEMPID;
    }

    public String getAPPROVEDBY() {
        return APPROVEDBY;
    }

    public void setAPPROVEDBY(String aPPROVEDBY) {
        this.APPROVEDBY = aPPROVEDBY;
    }

    public String getAPPROVEDHOURS() {
        return APPROVEDHOURS;
    }

    /**
     * Setting approved hours does not recompute pending or rejected hours; each field changes only
     * through its own setter, so callers keep them consistent.
     */
    public void setAPPROVEDHOURS(String aPPROVEDHOURS) {
        this.APPROVEDHOURS = aPPROVEDHOURS;
    }

    public String getAPPROVEDUNITS() {
        return APPROVEDUNITS;
    }

    public void setAPPROVEDUNITS(String aPPROVEDUNITS) {
        this.APPROVEDUNITS = aPPROVEDUNITS;
    }

    public String getBILLABLEHOURS() {
        return BILLABLEHOURS;
    }

    public void setBILLABLEHOURS(String bILLABLEHOURS) {
        this.BILLABLEHOURS = bILLABLEHOURS;
    }

    public String getCREATEDBYID() {
        return CREATEDBYID;
    }

    public void setCREATEDBYID(String cREATEDBYID) {
        this.CREATEDBYID = cREATEDBYID;
    }

    public String getCREATEDDATETIME() {
        return CREATEDDATETIME;
    }

    public void setCREATEDDATETIME(String cREATEDDATETIME) {
        this.CREATEDDATETIME = cREATEDDATETIME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String dESCRIPTION) {
        this.DESCRIPTION = dESCRIPTION;
    }

    public String getEMPDEPTID() {
        return EMPDEPTID;
    }

    public void setEMPDEPTID(String eMPDEPTID) {
        this.EMPDEPTID = eMPDEPTID;
    }

    public String getEMPHOURLYCOST() {
        return EMPHOURLYCOST;
    }

    public void setEMPHOURLYCOST(String eMPHOURLYCOST) {
        this.EMPHOURLYCOST = eMPHOURLYCOST;
    }

    public String getEMPUNITCOST() {
        return EMPUNITCOST;
    }

    public void setEMPUNITCOST(String eMPUNITCOST) {
        this.EMPUNITCOST = eMPUNITCOST;
    }

    public String getEXPENSEHEADID() {
        return EXPENSEHEADID;
    }

    public void setEXPENSEHEADID(String eXPENSEHEADID) {
        this.EXPENSEHEADID = eXPENSEHEADID;
    }

    public String getHOURS() {
        return HOURS;
    }

    public void setHOURS(String hOURS) {
        this.HOURS = hOURS;
    }

    /**
     * Returns this record's own ID, separate from PROJECTID, SUBPROJECTID and TASKID, each of
     * which has its own accessor and parcel slot.
     */
    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getISHOURBASED() {
        return ISHOURBASED;
    }

    public void setISHOURBASED(String iSHOURBASED) {
        this.ISHOURBASED = iSHOURBASED;
    }

    public String getISLOGAPPROVED() {
        return ISLOGAPPROVED;
    }

    public void setISLOGAPPROVED(String iSLOGAPPROVED) {
        this.ISLOGAPPROVED = iSLOGAPPROVED;
    }

    public String getLOGDATE() {
        return LOGDATE;
    }

    public void setLOGDATE(String lOGDATE) {
        this.LOGDATE = lOGDATE;
    }

    public String getMODIFIEDBYID() {
        return MODIFIEDBYID;
    }

    public void setMODIFIEDBYID(String mODIFIEDBYID) {
        this.MODIFIEDBYID = mODIFIEDBYID;
    }

    public String getMODIFIEDDATETIME() {
        return MODIFIEDDATETIME;
    }

    public void setMODIFIEDDATETIME(String mODIFIEDDATETIME) {
        this.MODIFIEDDATETIME = mODIFIEDDATETIME;
    }

    public String getPENDINGHOURS() {
        return PENDINGHOURS;
    }

    public void setPENDINGHOURS(String pENDINGHOURS) {
        this.PENDINGHOURS = pENDINGHOURS;
    }

    public String getPENDINGUNITS() {
        return PENDINGUNITS;
    }

    public void setPENDINGUNITS(String pENDINGUNITS) {
        this.PENDINGUNITS = pENDINGUNITS;
    }

    public String getPLANNEDEXPENSEPERUNIT() {
        return PLANNEDEXPENSEPERUNIT;
    }

    public void setPLANNEDEXPENSEPERUNIT(String pLANNEDEXPENSEPERUNIT) {
        this.PLANNEDEXPENSEPERUNIT = pLANNEDEXPENSEPERUNIT;
    }

    public String getPROFITLOSSAMOUNT() {
        return PROFITLOSSAMOUNT;
    }

    public void setPROFITLOSSAMOUNT(String pROFITLOSSAMOUNT) {
        this.PROFITLOSSAMOUNT = pROFITLOSSAMOUNT;
    }

    public String getPROJECTBILLABLEPERCENT() {
        return PROJECTBILLABLEPERCENT;
    }

    public void setPROJECTBILLABLEPERCENT(String pROJECTBILLABLEPERCENT) {
        this.PROJECTBILLABLEPERCENT = pROJECTBILLABLEPERCENT;
    }

    public String getPROJECTCATEGORY() {
        return PROJECTCATEGORY;
    }

    public void setPROJECTCATEGORY(String pROJECTCATEGORY) {
        this.PROJECTCATEGORY = pROJECTCATEGORY;
    }

    public String getPROJECTCODE() {
        return PROJECTCODE;
    }

    public void setPROJECTCODE(String pROJECTCODE) {
        this.PROJECTCODE = pROJECTCODE;
    }

    public String getPROJECTDEPTID() {
        return PROJECTDEPTID;
    }

    public void setPROJECTDEPTID(String pROJECTDEPTID) {
        this.PROJECTDEPTID = pROJECTDEPTID;
    }

    /**
     * Returns the project id as text, unlike ProjectLogEntry, which keeps its project id as an
     * int; comparing the two needs a conversion.
     */
    public String getPROJECTID() {
        return PROJECTID;
    }

    public void setPROJECTID(String pROJECTID) {
        this.PROJECTID = pROJECTID;
    }

    public String getPROJECTTYPE() {
        return PROJECTTYPE;
    }

    public void setPROJECTTYPE(String pROJECTTYPE) {
        this.PROJECTTYPE = pROJECTTYPE;
    }

    public String getREJECTEDHOURS() {
        return REJECTEDHOURS;
    }

    public void setREJECTEDHOURS(String rEJECTEDHOURS) {
        this.REJECTEDHOURS = rEJECTEDHOURS;
    }

    public String getREJECTEDUNITS() {
        return REJECTEDUNITS;
    }

    public void setREJECTEDUNITS(String rEJECTEDUNITS) {
        this.REJECTEDUNITS = rEJECTEDUNITS;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String rEMARKS) {
        this.REMARKS = rEMARKS;
    }

    public String getSUBPROJECTID() {
        return SUBPROJECTID;
    }

    public void setSUBPROJECTID(String sUBPROJECTID) {
        this.SUBPROJECTID = sUBPROJECTID;
    }

    public String getTASKID() {
        return TASKID;
    }

    /**
     * Stores only the task id text; TASK_NAME is kept separately and is not filled from it.
     */
    public void setTASKID(String tASKID) {
        this.TASKID = tASKID;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String uNIT) {
        this.UNIT = uNIT;
    }

    public String getTASK_NAME() {
        return TASK_NAME;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would be assigned to itself.
     */
    public void setTASK_NAME(String TASK_NAME) {
        this.TASK_NAME = TASK_NAME;
    }

    public String getIS_NEWLY_ADDED() {
        return IS_NEWLY_ADDED;
    }

    /**
     * Same shadowing as setTASK_NAME: dropping this. would leave the field unchanged.
     */
    public void setIS_NEWLY_ADDED(String IS_NEWLY_ADDED) {
        this.IS_NEWLY_ADDED = IS_NEWLY_ADDED;
    }

    /**
     * Returns 0 because the contents hold only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all forty fields with writeString in a fixed sequence that the Parcel constructor
     * mirrors; flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First slot; IS_NEWLY_ADDED and TASK_NAME lead the sequence even though their accessors
        // come last.
        dest.writeString(IS_NEWLY_ADDED);
        dest.writeString(TASK_NAME);
        dest.writeString(ABSENCESLOGID);
        dest.writeString(ACTUALEXPENSEPERUNIT);
        dest.writeString(APPROVALEMPID);
        dest.writeString(APPROVEDBY);
        dest.writeString(APPROVEDHOURS);
        dest.writeString(APPROVEDUNITS);
        dest.writeString(BILLABLEHOURS);
        dest.writeString(CREATEDBYID);
        dest.writeString(CREATEDDATETIME);
        dest.writeString(DESCRIPTION);
        dest.writeString(EMPDEPTID);
        dest.writeString(EMPHOURLYCOST);
        dest.writeString(EMPUNITCOST);
        dest.writeString(EXPENSEHEADID);
        dest.writeString(HOURS);
        dest.writeString(ID);
        dest.writeString(ISHOURBASED);
        dest.writeString(ISLOGAPPROVED);
        dest.writeString(LOGDATE);
        dest.writeString(MODIFIEDBYID);
        dest.writeString(MODIFIEDDATETIME);
        dest.writeString(PENDINGHOURS);
        dest.writeString(PENDINGUNITS);
        dest.writeString(PLANNEDEXPENSEPERUNIT);
        dest.writeString(PROFITLOSSAMOUNT);
        dest.writeString(PROJECTBILLABLEPERCENT);
        dest.writeString(PROJECTCATEGORY);
        dest.writeString(PROJECTCODE);
        dest.writeString(PROJECTDEPTID);
        dest.writeString(PROJECTID);
        dest.writeString(PROJECTTYPE);
        dest.writeString(REJECTEDHOURS);
        dest.writeString(REJECTEDUNITS);
        dest.writeString(REMARKS);
        dest.writeString(SUBPROJECTID);
        dest.writeString(TASKID);
        dest.writeString(UNIT);
        // Fortieth and final write; it pairs with the last read in the Parcel constructor.
        dest.writeString(IS_TASK_ASSIGNED);
    }

}
