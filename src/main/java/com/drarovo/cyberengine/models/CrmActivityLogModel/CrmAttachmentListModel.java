/*
 * Holds four strings for one attachment entry: a temporary id, a name, a path and a URI. The
 * constructor sets them together and setters change them later. Unlike AttachmentList it does not
 * implement Parcelable, so it cannot travel in a Parcel.
 */
package com.drarovo.cyberengine.models.CrmActivityLogModel;

public class CrmAttachmentListModel{
	
	private String tempId ;
	private String atchName ;
	private String atchPath ;
	private String atchUri ;
	
	/**
	 * No argument is checked, so any of the four fields may be null.
	 */
	public CrmAttachmentListModel(String tempId, String atchName, String atchPath, String atchUri) {
		this.tempId = tempId;
		this.atchName = atchName;
		this.atchPath = atchPath;
		this.atchUri = atchUri;
	}

	public String getTempId() {
		return tempId;
	}

	public void setTempId(String tempId) {
		this.tempId = tempId;
	}

	public String getAtchName() {
		return atchName;
	}

	public void setAtchName(String atchName) {
		this.atchName = atchName;
	}

	public String getAtchPath() {
		return atchPath;
	}

	public void setAtchPath(String atchPath) {
		this.atchPath = atchPath;
	}

	public String getAtchUri() {
		return atchUri;
	}

	public void setAtchUri(String atchUri) {
		this.atchUri = atchUri;
	}

	@Override
	public String toString() {
		return "CrmAttachmentListModel{" +
				"tempId='" + tempId + '\'' +
				"atchName='" + atchName + '\'' +
				", atchPath='" + atchPath + '\'' +
				", atchUri='" + atchUri + '\'' +
				'}';
	}
}
