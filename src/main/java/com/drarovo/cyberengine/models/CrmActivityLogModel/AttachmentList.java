/*
 * Carries one attachment record of seven fields and moves it between Android components as a
 * Parcel. writeToParcel writes the six strings and then one flag byte, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The Parcel holds no field names, so
 * adding, removing or reordering a field means changing both methods together. Otherwise every
 * later value is read into the wrong field.
 */
package com.drarovo.cyberengine.models.CrmActivityLogModel;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentList implements Parcelable
{

	private String attActivityId;
	private String activityId;
	private String empId;
	private String fileName;
	private String originalFileName;
	private String attDescription;
	/**
	 * Boxed so it can be null, and the Parcel keeps this third state through its own byte code.
	 */
	private Boolean isDeleted;

	public AttachmentList(String attActivityId, String activityId, String empId, String fileName, String originalFileName, String attDescription, Boolean isDeleted)
	{
		this.attActivityId = attActivityId;
		this.activityId = activityId;
		this.empId = empId;
		this.fileName = fileName;
		this.originalFileName = originalFileName;
		this.attDescription = attDescription;
		this.isDeleted = isDeleted;
	}
	/**
	 * Reads in exactly the order writeToParcel writes. Each string read returns null where a null
	 * string was written.
	 */
	protected AttachmentList(Parcel in) {
		attActivityId = in.readString();
		activityId = in.readString();
		empId = in.readString();
		fileName = in.readString();
		originalFileName = in.readString();
		attDescription = in.readString();
		// 0 = null, 1 = true, anything else = false
		byte isDeletedVal = in.readByte();
		isDeleted = isDeletedVal == 0x00 ? null : Boolean.valueOf(isDeletedVal == 0x01);
	}

	/**
	 * The Android Parcelable mechanism looks up this static field to rebuild instances, and
	 * DailyLog uses it through createTypedArrayList to rebuild its attachment list.
	 */
	public static final Creator<AttachmentList> CREATOR = new Creator<AttachmentList>() {
		@Override
		public AttachmentList createFromParcel(Parcel in) {
			return new AttachmentList(in);
		}

		@Override
		public AttachmentList[] newArray(int size) {
			return new AttachmentList[size];
		}
	};

	public static Creator<AttachmentList> getCREATOR() {
		return CREATOR;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(attActivityId);
		dest.writeString(activityId);
		dest.writeString(empId);
		dest.writeString(fileName);
		dest.writeString(originalFileName);
		dest.writeString(attDescription);
		// Encodes the flag as 0 for null, 1 for true and 2 for false. For example, false is
		// written as 2, which the constructor's check against 1 turns back into false.
		dest.writeByte((byte) (isDeleted == null ? 0x00 : isDeleted ? 0x01 : 0x02));
	}

	@Override
	public int describeContents() {
		// Zero means this object's Parcel carries no file descriptors.
		return 0;
	}

	public String getAttActivityId() {
		return attActivityId;
	}

	public void setAttActivityId(String attActivityId) {
		this.attActivityId = attActivityId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public String getAttDescription() {
		return attDescription;
	}

	public void setAttDescription(String attDescription) {
		this.attDescription = attDescription;
	}

	public Boolean getDeleted() {
		return isDeleted;
	}

	public void setDeleted(Boolean deleted) {
		isDeleted = deleted;
	}

	@Override
	public String toString() {
		return "AttachmentList{" +
				"attActivityId='" + attActivityId + '\'' +
				", activityId='" + activityId + '\'' +
				", empId='" + empId + '\'' +
				", fileName='" + fileName + '\'' +
				", originalFileName='" + originalFileName + '\'' +
				", attDescription='" + attDescription + '\'' +
				", isDeleted=" + isDeleted +
				'}';
	}

}
