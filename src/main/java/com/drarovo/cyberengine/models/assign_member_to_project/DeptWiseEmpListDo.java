/*
 * Holds a user id, full name and employee type as strings; ProjectCodeResultDo keeps a list of
 * these under EmpListByDeptForMobileRes, and no value is checked.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class DeptWiseEmpListDo{
	private String USER_ID;
	private String FULL_NAME;
	private String EMP_TYPE;

	public String getEMP_TYPE() {
		return EMP_TYPE;
	}

	public void setEMP_TYPE(String EMP_TYPE) {
		this.EMP_TYPE = EMP_TYPE;
	}

	public String getFULL_NAME() {
		return FULL_NAME;
	}

	public void setFULL_NAME(String FULL_NAME) {
		this.FULL_NAME = FULL_NAME;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}
}
