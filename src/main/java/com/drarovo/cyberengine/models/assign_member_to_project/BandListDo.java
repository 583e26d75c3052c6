/*
 * Holds a band label and its id as strings; a name-based mapper must use the lower-case field
 * names band and band_id.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class BandListDo {

	private String band;
	private String band_id;

	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public String getBand_id() {
		return band_id;
	}

	public void setBand_id(String band_id) {
		this.band_id = band_id;
	}
}
