/*
 * Represents one asset record with its project, status and code, keeping a single REMARKS string
 * beside a list of RemarkDo entries. Setters store each value as given, and getters return it
 * unchanged.
 */
package com.drarovo.cyberengine.models.asset_dos;

import java.util.ArrayList;

public class AssetDo{
	/**
	 * The date stays a string; nothing here parses or validates its format, so comparisons must
	 * convert it first.
	 */
	private String ACTION_TAKEN_DATE;
	private String PROJECT_NAME;
	private String ASSET_STATUS;
	/**
	 * Stays null until it is set or supplied, so callers that iterate it must check for null
	 * first.
	 */
	private ArrayList<RemarkDo> REMARKS_LIST;
	private String AUTO_GENERATED_CODE;
	private String CURRENT_ASSET_STATUS_ID;
	/**
	 * ID, PROJECT_ID and CURRENT_ASSET_STATUS_ID are strings, so "07" and "7" compare as different
	 * values.
	 */
	private String ID;
	private String REMARKS;
	private String PROJECT_ID;

	public String getACTION_TAKEN_DATE() {
		return ACTION_TAKEN_DATE;
	}

	public void setACTION_TAKEN_DATE(String ACTION_TAKEN_DATE) {
		this.ACTION_TAKEN_DATE = ACTION_TAKEN_DATE;
	}

	public String getASSET_STATUS() {
		return ASSET_STATUS;
	}

	public void setASSET_STATUS(String ASSET_STATUS) {
		this.ASSET_STATUS = ASSET_STATUS;
	}

	public String getAUTO_GENERATED_CODE() {
		return AUTO_GENERATED_CODE;
	}

	public void setAUTO_GENERATED_CODE(String AUTO_GENERATED_CODE) {
		this.AUTO_GENERATED_CODE = AUTO_GENERATED_CODE;
	}

	public String getCURRENT_ASSET_STATUS_ID() {
		return CURRENT_ASSET_STATUS_ID;
	}

	public void setCURRENT_ASSET_STATUS_ID(String CURRENT_ASSET_STATUS_ID) {
		this.CURRENT_ASSET_STATUS_ID = CURRENT_ASSET_STATUS_ID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPROJECT_ID() {
		return PROJECT_ID;
	}

	public void setPROJECT_ID(String PROJECT_ID) {
		this.PROJECT_ID = PROJECT_ID;
	}

	public String getPROJECT_NAME() {
		return PROJECT_NAME;
	}

	public void setPROJECT_NAME(String PROJECT_NAME) {
		this.PROJECT_NAME = PROJECT_NAME;
	}

	public String getREMARKS() {
		return REMARKS;
	}

	public void setREMARKS(String REMARKS) {
		this.REMARKS = REMARKS;
	}

	public ArrayList<RemarkDo> getREMARKS_LIST() {
		return REMARKS_LIST;
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through getREMARKS_LIST.
	 */
	public void setREMARKS_LIST(ArrayList<RemarkDo> REMARKS_LIST) {
		this.REMARKS_LIST = REMARKS_LIST;
	}
}
