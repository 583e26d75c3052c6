/*
 * Holds one remark with its status description, an attached name and its action date, all as
 * strings; AssetDo keeps a list of these.
 */
package com.drarovo.cyberengine.models.asset_dos;

public class RemarkDo{
	/**
	 * Kept as an unparsed string, so ordering remarks by date needs conversion first.
	 */
	private String ACTION_TAKEN_DATE;
	private String REMARKS;
	private String STATUS_DESC;
	private String FULL_NAME;

	public String getACTION_TAKEN_DATE() {
		return ACTION_TAKEN_DATE;
	}

	public void setACTION_TAKEN_DATE(String ACTION_TAKEN_DATE) {
		this.ACTION_TAKEN_DATE = ACTION_TAKEN_DATE;
	}

	public String getFULL_NAME() {
		return FULL_NAME;
	}

	public void setFULL_NAME(String FULL_NAME) {
		this.FULL_NAME = FULL_NAME;
	}

	public String getREMARKS() {
		return REMARKS;
	}

	public void setREMARKS(String REMARKS) {
		this.REMARKS = REMARKS;
	}

	public String getSTATUS_DESC() {
		return STATUS_DESC;
	}

	public void setSTATUS_DESC(String STATUS_DESC) {
		this.STATUS_DESC = STATUS_DESC;
	}
}
