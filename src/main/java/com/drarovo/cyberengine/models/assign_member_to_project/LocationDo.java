/*
 * Holds a location with its id and state as strings; nothing links the state to the location, so
 * each value is set on its own.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class LocationDo {

	private String LOCATION_ID;
	private String LOCATION;
	private String STATE;

	public String getLOCATION() {
		return LOCATION;
	}

	public void setLOCATION(String LOCATION) {
		this.LOCATION = LOCATION;
	}

	public String getLOCATION_ID() {
		return LOCATION_ID;
	}

	public void setLOCATION_ID(String LOCATION_ID) {
		this.LOCATION_ID = LOCATION_ID;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String STATE) {
		this.STATE = STATE;
	}
}
