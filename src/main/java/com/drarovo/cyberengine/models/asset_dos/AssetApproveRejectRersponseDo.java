package com.drarovo.cyberengine.models.asset_dos;

/**
 * Gson envelope {status, RES, error_message} of the asset approve/reject calls.
 */
public class AssetApproveRejectRersponseDo {

	private boolean status;
	private String RES;
	private String error_message;

	public boolean isStatus() {
		return status;
	}

	public String getRES() {
		return RES;
	}

	public String getError_message() {
		return error_message;
	}
}
