package com.drarovo.cyberengine.models.asset_dos;

/**
 * Gson envelope whose result is the shared AssetListResultDo.
 */
public class ProjectAssetResponseForDHDo {

	private boolean status;
	private String error_message;
	private AssetListResultDo result;

	public boolean isStatus() {
		return status;
	}

	public String getError_message() {
		return error_message;
	}

	public AssetListResultDo getResult() {
		return result;
	}
}
