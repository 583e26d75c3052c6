package com.drarovo.cyberengine.models.assign_member_to_project;

/**
 * Gson envelope whose result is the shared ProjectCodeResultDo. Field names are the JSON keys.
 */
public class ProjectCodeResponseDo {

	private boolean status;
	private String error_message;
	private ProjectCodeResultDo result;

	public boolean isStatus() {
		return status;
	}

	public String getError_message() {
		return error_message;
	}

	public ProjectCodeResultDo getResult() {
		return result;
	}
}
