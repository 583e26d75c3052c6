/*
 * Represents one logged activity: its type, assignee, related record, start and end times, three
 * nullable flags, a status and a list of AttachmentList entries. It carries all of this across
 * Android components as a Parcel. writeToParcel and the Parcel constructor handle the twenty-four
 * fields in one fixed order: eleven strings, two flag bytes, four strings, one flag byte, five
 * strings, then the attachment list. The empty constructor lets code build an instance and fill it
 * through setters, while the full constructor sets every field at once.
 */
package com.drarovo.cyberengine.models.CrmActivityLogModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DailyLog implements Parcelable {

	private String activityId;
	private String activityType;
	private String activityTypeId;
	private String assignedToId;
	private String assignedToName;
	private String createdEmpId;
	private String description;
	/**
	 * The end time is held as four separate strings (a date, an hour, a minute and a formatted
	 * string) that nothing here keeps in agreement. A setter that changes one of them leaves the
	 * other three as they were.
	 */
	private String endDate;
	private String endDateHour;
	private String endDateMin;
	private String endDateString;
	/**
	 * The three Boolean flags are boxed so they can be null. Each crosses the Parcel as one byte
	 * that keeps null distinct from false.
	 */
	private Boolean isAllDay;
	private Boolean isApproved;
	private String relatedToCatId;
	private String relatedToCatName;
	private String relatedToId;
	private String relatedToName;
	private Boolean sentForApproval;
	/**
	 * The start time uses the same four-string layout as the end time, and nothing checks that the
	 * start comes before the end.
	 */
	private String startDate;
	private String startDateHour;
	private String startDateMin;
	private String startDateString;
	private String status;
	/**
	 * Each entry parcels itself through AttachmentList.CREATOR, so AttachmentList's own field
	 * order matters here too.
	 */
	private ArrayList<AttachmentList> attachmentList;

	/**
	 * Leaves every field null, including the attachment list, so callers must check for null
	 * before iterating it.
	 */
	public DailyLog() {
	}

	/**
	 * Takes the fields in the order they are declared and stores each argument as given. The
	 * attachment list reference is kept, not copied.
	 */
	public DailyLog(String activityId, String activityType, String activityTypeId, String assignedToId, String assignedToName, String createdEmpId, String description, String endDate, String endDateHour, String endDateMin, String endDateString, Boolean isAllDay, Boolean isApproved, String relatedToCatId, String relatedToCatName, String relatedToId, String relatedToName, Boolean sentForApproval, String startDate, String startDateHour, String startDateMin, String startDateString, String status, ArrayList<AttachmentList> attachmentList) {
		this.activityId = activityId;
		this.activityType = activityType;
		this.activityTypeId = activityTypeId;
		this.assignedToId = assignedToId;
		this.assignedToName = assignedToName;
		this.createdEmpId = createdEmpId;
		this.description = description;
		this.endDate = endDate;
		this.endDateHour = endDateHour;
		this.endDateMin = endDateMin;
		this.endDateString = endDateString;
		this.isAllDay = isAllDay;
		this.isApproved = isApproved;
		this.relatedToCatId = relatedToCatId;
		this.relatedToCatName = relatedToCatName;
		this.relatedToId = relatedToId;
		this.relatedToName = relatedToName;
		this.sentForApproval = sentForApproval;
		this.startDate = startDate;
		this.startDateHour = startDateHour;
		this.startDateMin = startDateMin;
		this.startDateString = startDateString;
		this.status = status;
		this.attachmentList = attachmentList;
	}


	/**
	 * Reads fields strictly in the order writeToParcel writes them. If one string read were
	 * missing, the next readByte would consume bytes of that string instead of the flag, and every
	 * later field would be wrong.
	 */
	protected DailyLog(Parcel in) {
		activityId = in.readString();
		activityType = in.readString();
		activityTypeId = in.readString();
		assignedToId = in.readString();
		assignedToName = in.readString();
		createdEmpId = in.readString();
		description = in.readString();
		endDate = in.readString();
		endDateHour = in.readString();
		endDateMin = in.readString();
		endDateString = in.readString();
		// Boolean bytes: 0 = null, 1 = true, anything else = false
		byte isAllDayVal = in.readByte();
		// For example, a written byte of 2 fails the check against 0 and then the check against 1,
		// giving Boolean false.
		isAllDay = isAllDayVal == 0x00 ? null : Boolean.valueOf(isAllDayVal == 0x01);
		byte isApprovedVal = in.readByte();
		isApproved = isApprovedVal == 0x00 ? null : Boolean.valueOf(isApprovedVal == 0x01);
		relatedToCatId = in.readString();
		relatedToCatName = in.readString();
		relatedToId = in.readString();
		relatedToName = in.readString();
		byte sentForApprovalVal = in.readByte();
		sentForApproval = sentForApprovalVal == 0x00 ? null : Boolean.valueOf(sentForApprovalVal == 0x01);
		startDate = in.readString();
		startDateHour = in.readString();
		startDateMin = in.readString();
		startDateString = in.readString();
		status = in.readString();
		// Rebuilds the list through AttachmentList.CREATOR. A list written as null comes back as
		// null rather than empty.
		attachmentList = in.createTypedArrayList(AttachmentList.CREATOR);
	}

	/**
	 * The Parcelable mechanism, and CrmActivityLog through createTypedArrayList, use this field to
	 * build DailyLog instances.
	 */
	public static final Creator<DailyLog> CREATOR = new Creator<DailyLog>() {
		@Override
		public DailyLog createFromParcel(Parcel in) {
			return new DailyLog(in);
		}

		@Override
		public DailyLog[] newArray(int size) {
			return new DailyLog[size];
		}
	};

	public static Creator<DailyLog> getCREATOR() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are carried.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(activityId);
		dest.writeString(activityType);
		dest.writeString(activityTypeId);
		dest.writeString(assignedToId);
		dest.writeString(assignedToName);
		dest.writeString(createdEmpId);
		dest.writeString(description);
		dest.writeString(endDate);
		dest.writeString(endDateHour);
		dest.writeString(endDateMin);
		dest.writeString(endDateString);
		// Each flag maps null to 0, true to 1 and false to 2, matching the decoding in the Parcel
		// constructor.
		dest.writeByte((byte) (isAllDay == null ? 0x00 : isAllDay ? 0x01 : 0x02));
		dest.writeByte((byte) (isApproved == null ? 0x00 : isApproved ? 0x01 : 0x02));
		dest.writeString(relatedToCatId);
		dest.writeString(relatedToCatName);
		dest.writeString(relatedToId);
		dest.writeString(relatedToName);
		// sentForApproval sits between relatedToName and startDate here, the same slot it holds in
		// the read order.
		dest.writeByte((byte) (sentForApproval == null ? 0x00 : sentForApproval ? 0x01 : 0x02));
		dest.writeString(startDate);
		dest.writeString(startDateHour);
		dest.writeString(startDateMin);
		dest.writeString(startDateString);
		dest.writeString(status);
		// Writes the list length, then each element through its own writeToParcel. A null list is
		// written as a marker that reads back as null.
		dest.writeTypedList(attachmentList);
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(String activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public String getAssignedToId() {
		return assignedToId;
	}

	public void setAssignedToId(String assignedToId) {
		this.assignedToId = assignedToId;
	}

	public String getAssignedToName() {
		return assignedToName;
	}

	public void setAssignedToName(String assignedToName) {
		this.assignedToName = assignedToName;
	}

	public String getCreatedEmpId() {
		return createdEmpId;
	}

	public void setCreatedEmpId(String createdEmpId) {
		this.createdEmpId = createdEmpId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDateHour() {
		return endDateHour;
	}

	public void setEndDateHour(String endDateHour) {
		this.endDateHour = endDateHour;
	}

	public String getEndDateMin() {
		return endDateMin;
	}

	public void setEndDateMin(String endDateMin) {
		this.endDateMin = endDateMin;
	}

	public String getEndDateString() {
		return endDateString;
	}

	public void setEndDateString(String endDateString) {
		this.endDateString = endDateString;
	}

	/**
	 * May return null, so unboxing the result into a boolean without a check throws
	 * NullPointerException.
	 */
	public Boolean getAllDay() {
		return isAllDay;
	}

	public void setAllDay(Boolean allDay) {
		isAllDay = allDay;
	}

	public Boolean getApproved() {
		return isApproved;
	}

	public void setApproved(Boolean approved) {
		isApproved = approved;
	}

	public String getRelatedToCatId() {
		return relatedToCatId;
	}

	public void setRelatedToCatId(String relatedToCatId) {
		this.relatedToCatId = relatedToCatId;
	}

	public String getRelatedToCatName() {
		return relatedToCatName;
	}

	public void setRelatedToCatName(String relatedToCatName) {
		this.relatedToCatName = relatedToCatName;
	}

	public String getRelatedToId() {
		return relatedToId;
	}

	public void setRelatedToId(String relatedToId) {
		this.relatedToId = relatedToId;
	}

	public String getRelatedToName() {
		return relatedToName;
	}

	public void setRelatedToName(String relatedToName) {
		this.relatedToName = relatedToName;
	}

	/**
	 * Like the other two flags, this returns null when the value was never set or was parcelled as
	 * the 0 byte.
	 */
	public Boolean getSentForApproval() {
		return sentForApproval;
	}

	public void setSentForApproval(Boolean sentForApproval) {
		this.sentForApproval = sentForApproval;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDateHour() {
		return startDateHour;
	}

	public void setStartDateHour(String startDateHour) {
		this.startDateHour = startDateHour;
	}

	public String getStartDateMin() {
		return startDateMin;
	}

	public void setStartDateMin(String startDateMin) {
		this.startDateMin = startDateMin;
	}

	public String getStartDateString() {
		return startDateString;
	}

	public void setStartDateString(String startDateString) {
		this.startDateString = startDateString;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the held list itself, so adding to it changes this DailyLog.
	 */
	public ArrayList<AttachmentList> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(ArrayList<AttachmentList> attachmentList) {
		this.attachmentList = attachmentList;
	}

	@Override
	public String toString() {
		// Prints all twenty-four fields. The attachment list prints through ArrayList's toString,
		// which calls AttachmentList.toString for each element.
		return "DailyLog{" +
				"activityId='" + activityId + '\'' +
				", activityType='" + activityType + '\'' +
				", activityTypeId='" + activityTypeId + '\'' +
				", assignedToId='" + assignedToId + '\'' +
				", assignedToName='" + assignedToName + '\'' +
				", createdEmpId='" + createdEmpId + '\'' +
				", description='" + description + '\'' +
				", endDate='" + endDate + '\'' +
				", endDateHour='" + endDateHour + '\'' +
				", endDateMin='" + endDateMin + '\'' +
				", endDateString='" + endDateString + '\'' +
				", isAllDay=" + isAllDay +
				", isApproved=" + isApproved +
				", relatedToCatId='" + relatedToCatId + '\'' +
				", relatedToCatName='" + relatedToCatName + '\'' +
				", relatedToId='" + relatedToId + '\'' +
				", relatedToName='" + relatedToName + '\'' +
				", sentForApproval=" + sentForApproval +
				", startDate='" + startDate + '\'' +
				", startDateHour='" + startDateHour + '\'' +
				", startDateMin='" + startDateMin + '\'' +
				", startDateString='" + startDateString + '\'' +
				", status='" + status + '\'' +
				", attachmentList=" + attachmentList +
				'}';
	}
}
