/*
 * Wraps the list under the GetVehicleRegList key; if that key is absent the list stays null, not
 * empty.
 */
package com.drarovo.cyberengine.models.RegVehicleListDataModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result{

	@SerializedName("GetVehicleRegList")
	private List<GetVehicleRegListItem> getVehicleRegList;

	public List<GetVehicleRegListItem> getGetVehicleRegList(){
		return getVehicleRegList;
	}
}
