/*
 * Holds six strings describing one asset entry, each stored and returned unchanged with no checks.
 */
package com.drarovo.cyberengine.models.asset_dos;

public class AssetDetailDo{
	private String SUB_CATEGORY_NAME;
	private String CATEGORY_NAME;
	private String ASSETNAME;
	/**
	 * QUANTITY is text, not a number: arithmetic needs parsing first, and a value such as "" or
	 * "2.5" passes through untouched.
	 */
	private String QUANTITY;
	private String FULL_NAME;
	private String MODEL_NAME;

	public String getASSETNAME() {
		return ASSETNAME;
	}

	public void setASSETNAME(String ASSETNAME) {
		this.ASSETNAME = ASSETNAME;
	}

	public String getCATEGORY_NAME() {
		return CATEGORY_NAME;
	}

	public void setCATEGORY_NAME(String CATEGORY_NAME) {
		this.CATEGORY_NAME = CATEGORY_NAME;
	}

	public String getFULL_NAME() {
		return FULL_NAME;
	}

	public void setFULL_NAME(String FULL_NAME) {
		this.FULL_NAME = FULL_NAME;
	}

	public String getMODEL_NAME() {
		return MODEL_NAME;
	}

	public void setMODEL_NAME(String MODEL_NAME) {
		this.MODEL_NAME = MODEL_NAME;
	}

	public String getQUANTITY() {
		return QUANTITY;
	}

	public void setQUANTITY(String QUANTITY) {
		this.QUANTITY = QUANTITY;
	}

	public String getSUB_CATEGORY_NAME() {
		return SUB_CATEGORY_NAME;
	}

	public void setSUB_CATEGORY_NAME(String SUB_CATEGORY_NAME) {
		this.SUB_CATEGORY_NAME = SUB_CATEGORY_NAME;
	}
}
