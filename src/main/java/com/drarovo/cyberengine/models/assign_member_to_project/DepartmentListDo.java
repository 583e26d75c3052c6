package com.drarovo.cyberengine.models.assign_member_to_project;

/**
 * One department of ProjectCodeResultDo's department_list; field names are the keys.
 */
public class DepartmentListDo {

	private String dept_id;
	private String dept_name;

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
}
