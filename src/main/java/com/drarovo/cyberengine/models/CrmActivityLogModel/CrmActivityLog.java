/*
 * Groups a date and a day label with the list of DailyLog entries for them, and makes the whole
 * group Parcelable. The list is written with writeTypedList and read back with
 * createTypedArrayList using DailyLog.CREATOR. Each entry therefore parcels itself in turn,
 * including its own attachments.
 */
package com.drarovo.cyberengine.models.CrmActivityLogModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmActivityLog implements Parcelable {

	private String date;
	private String day;
	private ArrayList<DailyLog> dailyLogList;

	public CrmActivityLog(String date, String day, ArrayList<DailyLog> dailyLogList) {
		this.date = date;
		this.day = day;
		this.dailyLogList = dailyLogList;
	}

	/**
	 * The read order must match writeToParcel: date, day, then the list. A null list written by
	 * writeTypedList comes back as null, not as an empty list.
	 */
	protected CrmActivityLog(Parcel in) {
		date = in.readString();
		day = in.readString();
		dailyLogList = in.createTypedArrayList(DailyLog.CREATOR);
	}

	public static final Creator<CrmActivityLog> CREATOR = new Creator<CrmActivityLog>() {
		@Override
		public CrmActivityLog createFromParcel(Parcel in) {
			return new CrmActivityLog(in);
		}

		@Override
		public CrmActivityLog[] newArray(int size) {
			return new CrmActivityLog[size];
		}
	};

	public static Creator<CrmActivityLog> getCREATOR() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(day);
		dest.writeTypedList(dailyLogList);
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * Returns the held list itself rather than a copy, so a caller's changes to it show up in this
	 * object.
	 */
	public ArrayList<DailyLog> getDailyLogList() {
		return dailyLogList;
	}

	public void setDailyLogList(ArrayList<DailyLog> dailyLogList) {
		this.dailyLogList = dailyLogList;
	}

	@Override
	public String toString() {
		return "CrmActivityLog{" +
				"date='" + date + '\'' +
				", day='" + day + '\'' +
				", dailyLogList=" + dailyLogList +
				'}';
	}

}
