/*
 * Describes one employee's assignment to a task within a project and work module, with the
 * assignment's from and to dates, band, department and creator, all as plain strings. Setters
 * store values unchanged and getters return them, so missing data surfaces as null.
 * ProjectCodeResultDo keeps a list of these under TaskAssignedEmployeeListRes.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class AssignedTaskMemberListDo{
	/**
	 * The from and to dates are unparsed strings; nothing here checks that the from date precedes
	 * the to date, so callers must compare them after parsing.
	 */
	private String ASSIGNED_FROM_DATE;
	/**
	 * EMP_BAND_ID and EMP_BAND are set separately, so an id and its label can fall out of step if
	 * only one is updated.
	 */
	private String EMP_BAND_ID;
	private String CREATED_BY;
	/**
	 * WORKMODULE_ID has no underscore between WORK and MODULE while WORK_MODULE_NAME does, so key
	 * names must be matched exactly as written.
	 */
	private String WORKMODULE_ID;
	private String CREATED_BY_ID;
	private String DEPARTMENT;
	private String TASK_NAME;
	private String TASK_ID;
	private String EMP_BAND;
	private String ASSIGNED_TO_DATE;
	/**
	 * EMP_DEPT_ID and PROJECT_DEPT_ID are independent fields and may hold different values.
	 */
	private String EMP_DEPT_ID;
	private String PROJECT_ID;
	/**
	 * ID is a string; "07".equals("7") is false, so compare ids as stored.
	 */
	private String ID;
	private String EMP_ID;
	private String EMP_NAME;
	private String PROJECT_DEPT_ID;
	private String PROJECT_NAME;
	private String WORK_MODULE_NAME;

	public String getASSIGNED_FROM_DATE() {
		return ASSIGNED_FROM_DATE;
	}

	public void setASSIGNED_FROM_DATE(String ASSIGNED_FROM_DATE) {
		this.ASSIGNED_FROM_DATE = ASSIGNED_FROM_DATE;
	}

	public String getASSIGNED_TO_DATE() {
		return ASSIGNED_TO_DATE;
	}

	public void setASSIGNED_TO_DATE(String ASSIGNED_TO_DATE) {
		this.ASSIGNED_TO_DATE = ASSIGNED_TO_DATE;
	}

	public String getCREATED_BY() {
		return CREATED_BY;
	}

	public void setCREATED_BY(String CREATED_BY) {
		this.CREATED_BY = CREATED_BY;
	}

	public String getCREATED_BY_ID() {
		return CREATED_BY_ID;
	}

	public void setCREATED_BY_ID(String CREATED_BY_ID) {
		this.CREATED_BY_ID = CREATED_BY_ID;
	}

	public String getDEPARTMENT() {
		return DEPARTMENT;
	}

	public void setDEPARTMENT(String DEPARTMENT) {
		this.DEPARTMENT = DEPARTMENT;
	}

	public String getEMP_BAND() {
		return EMP_BAND;
	}

	public void setEMP_BAND(String EMP_BAND) {
		this.EMP_BAND = EMP_BAND;
	}

	public String getEMP_BAND_ID() {
		return EMP_BAND_ID;
	}

	public void setEMP_BAND_ID(String EMP_BAND_ID) {
		this.EMP_BAND_ID = EMP_BAND_ID;
	}

	public String getEMP_DEPT_ID() {
		return EMP_DEPT_ID;
	}

	public void setEMP_DEPT_ID(String EMP_DEPT_ID) {
		this.EMP_DEPT_ID = EMP_DEPT_ID;
	}

	public String getEMP_ID() {
		return EMP_ID;
	}

	public void setEMP_ID(String EMP_ID) {
		this.EMP_ID = EMP_ID;
	}

	public String getEMP_NAME() {
		return EMP_NAME;
	}

	public void setEMP_NAME(String EMP_NAME) {
		this.EMP_NAME = EMP_NAME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPROJECT_ID() {
		return PROJECT_ID;
	}

	public void setPROJECT_ID(String PROJECT_ID) {
		this.PROJECT_ID = PROJECT_ID;
	}

	public String getPROJECT_NAME() {
		return PROJECT_NAME;
	}

	public void setPROJECT_NAME(String PROJECT_NAME) {
		this.PROJECT_NAME = PROJECT_NAME;
	}

	public String getTASK_ID() {
		return TASK_ID;
	}

	public void setTASK_ID(String TASK_ID) {
		this.TASK_ID = TASK_ID;
	}

	public String getTASK_NAME() {
		return TASK_NAME;
	}

	public void setTASK_NAME(String TASK_NAME) {
		this.TASK_NAME = TASK_NAME;
	}

	public String getWORKMODULE_ID() {
		return WORKMODULE_ID;
	}

	public void setWORKMODULE_ID(String WORKMODULE_ID) {
		this.WORKMODULE_ID = WORKMODULE_ID;
	}

	public String getWORK_MODULE_NAME() {
		return WORK_MODULE_NAME;
	}

	public void setWORK_MODULE_NAME(String WORK_MODULE_NAME) {
		this.WORK_MODULE_NAME = WORK_MODULE_NAME;
	}

	public String getPROJECT_DEPT_ID() {
		return PROJECT_DEPT_ID;
	}

	public void setPROJECT_DEPT_ID(String PROJECT_DEPT_ID) {
		this.PROJECT_DEPT_ID = PROJECT_DEPT_ID;
	}
}
