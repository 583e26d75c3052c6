/*
 * Holds per-date totals and flags for one log date as fourteen string fields with plain getters
 * and setters. There is no constructor beyond the implicit one, so every field starts null.
 * Nothing here parses, sums or validates the values: totals and flags arrive as text and callers
 * convert them.
 */
package com.drarovo.cyberengine.models;

/**
 * Not Parcelable, unlike the leave and project models, so this class gives no way to write an
 * instance to a Parcel.
 */
public class LogDateListModel {
    private String createdById;
    private String day;
    /**
     * isAbsent is text, not a boolean, so callers compare its content.
     */
    private String isAbsent;
    private String logDate;
    /**
     * The approved, pending and rejected sums are stored independently of sumHours and sumUnits;
     * the class keeps no rule that they add up, so changing one does not update the total.
     */
    private String sumApprovedHours;
    private String sumApprovedUnits;
    private String sumHours;
    private String sumPendingHours;
    private String sumPendingUnits;
    private String sumRejectedHours;
    private String sumRejectedUnits;
    private String sumUnits;
    /**
     * Stored as a string, so its true and false values are whatever text the source supplies; the
     * class itself never uses it to choose between the hours totals and the units totals.
     */
    private String isHoursBased;
    private String punched_hrs;

    public String getPunched_hrs() {
        return punched_hrs;
    }

    public void setPunched_hrs(String punched_hrs) {
        this.punched_hrs = punched_hrs;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIsAbsent() {
        return isAbsent;
    }

    public void setIsAbsent(String isAbsent) {
        this.isAbsent = isAbsent;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getSumApprovedHours() {
        return sumApprovedHours;
    }

    public void setSumApprovedHours(String sumApprovedHours) {
        this.sumApprovedHours = sumApprovedHours;
    }

    public String getSumApprovedUnits() {
        return sumApprovedUnits;
    }

    public void setSumApprovedUnits(String sumApprovedUnits) {
        this.sumApprovedUnits = sumApprovedUnits;
    }

    public String getSumHours() {
        return sumHours;
    }

    public void setSumHours(String sumHours) {
        this.sumHours = sumHours;
    }

    public String getSumPendingHours() {
        return sumPendingHours;
    }

    public void setSumPendingHours(String sumPendingHours) {
        this.sumPendingHours = sumPendingHours;
    }

    public String getSumPendingUnits() {
        return sumPendingUnits;
    }

    public void setSumPendingUnits(String sumPendingUnits) {
        this.sumPendingUnits = sumPendingUnits;
    }

    public String getSumRejectedHours() {
        return sumRejectedHours;
    }

    public void setSumRejectedHours(String sumRejectedHours) {
        this.sumRejectedHours = sumRejectedHours;
    }

    public String getSumRejectedUnits() {
        return sumRejectedUnits;
    }

    public void setSumRejectedUnits(String sumRejectedUnits) {
        this.sumRejectedUnits = sumRejectedUnits;
    }

    public String getSumUnits() {
        return sumUnits;
    }

    public void setSumUnits(String sumUnits) {
        this.sumUnits = sumUnits;
    }

    public String getIsHoursBased() {
        return isHoursBased;
    }

    public void setIsHoursBased(String isHoursBased) {
        this.isHoursBased = isHoursBased;
    }
}
