/*
 * Pairs an employee name with a user id. Unlike DeptWiseEmpListDo, its field names are lower case,
 * so the matching keys differ between the two types.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class EmployeeListDo {

	private String emp_name;
	private String user_id;

	public String getEmp_name() {
		return emp_name;
	}

	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
