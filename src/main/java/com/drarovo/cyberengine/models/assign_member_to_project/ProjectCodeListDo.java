package com.drarovo.cyberengine.models.assign_member_to_project;

/**
 * One project of ProjectCodeResultDo's PocCode_List; field names are the keys.
 */
public class ProjectCodeListDo {

	private String project_code;
	private String project_id;

	public String getProject_code() {
		return project_code;
	}

	public String getProject_id() {
		return project_id;
	}
}
