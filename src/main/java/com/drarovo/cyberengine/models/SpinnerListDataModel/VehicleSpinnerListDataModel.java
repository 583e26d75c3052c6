/*
 * Groups four option lists that Gson reads from one JSON object under the keys VEHICLE_COMPANY,
 * STAGES, PERMIT_FOR and FUEL_TYPE.
 */
package com.drarovo.cyberengine.models.SpinnerListDataModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleSpinnerListDataModel {

	@SerializedName("VEHICLE_COMPANY")
	private List<VEHICLECOMPANYItem> vEHICLECOMPANY;

	@SerializedName("STAGES")
	private List<STAGESItem> sTAGES;

	@SerializedName("PERMIT_FOR")
	private List<PERMITFORItem> pERMITFOR;

	@SerializedName("FUEL_TYPE")
	private List<FUELTYPEItem> fUELTYPE;

	/**
	 * Each getter returns the stored list itself, so changing it changes this model, and a list
	 * missing from the JSON comes back null, not empty.
	 */
	public List<VEHICLECOMPANYItem> getVEHICLECOMPANY(){
		return vEHICLECOMPANY;
	}

	public List<STAGESItem> getSTAGES(){
		return sTAGES;
	}

	public List<PERMITFORItem> getPERMITFOR(){
		return pERMITFOR;
	}

	public List<FUELTYPEItem> getFUELTYPE(){
		return fUELTYPE;
	}
}
