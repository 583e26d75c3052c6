package com.drarovo.cyberengine.models.assign_member_to_project;

/**
 * Gson envelope whose result is ResponseDo; result stays null when the key is absent.
 */
public class CommonResponseDoWithArrayList {

	private boolean status;
	private ResponseDo result;

	public boolean isStatus() {
		return status;
	}

	public ResponseDo getResult() {
		return result;
	}
}
