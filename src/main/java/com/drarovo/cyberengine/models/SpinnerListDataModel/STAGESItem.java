/*
 * Pairs a stage label with its sequence, both as strings, so any numeric ordering needs parsing
 * first; string comparison puts "10" before "2".
 */
package com.drarovo.cyberengine.models.SpinnerListDataModel;

import com.google.gson.annotations.SerializedName;

public class STAGESItem{

	@SerializedName("STAGE_SEQUENCE")
	private String sTAGESEQUENCE;

	@SerializedName("VEHICLE_REG_STAGE")
	private String vEHICLEREGSTAGE;

	public String getSTAGESEQUENCE(){
		return sTAGESEQUENCE;
	}

	public String getVEHICLEREGSTAGE(){
		return vEHICLEREGSTAGE;
	}
}
