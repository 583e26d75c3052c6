package com.drarovo.cyberengine.models.assign_member_to_project;

/**
 * Gson envelope {status, RES}; RES is the top-level message text.
 */
public class DeleteMemberFromProjectResponseDo {

	private boolean status;
	private String RES;

	public boolean isStatus() {
		return status;
	}

	public String getRES() {
		return RES;
	}
}
