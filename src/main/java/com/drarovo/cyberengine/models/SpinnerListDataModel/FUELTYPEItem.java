/*
 * Holds one option as a DESCRIPTION/VALUE string pair that Gson fills; with no setters, a key
 * missing from the JSON leaves its field null.
 */
package com.drarovo.cyberengine.models.SpinnerListDataModel;

import com.google.gson.annotations.SerializedName;

public class FUELTYPEItem{

	@SerializedName("DESCRIPTION")
	private String dESCRIPTION;

	@SerializedName("VALUE")
	private String vALUE;

	public String getDESCRIPTION(){
		return dESCRIPTION;
	}

	public String getVALUE(){
		return vALUE;
	}
}
