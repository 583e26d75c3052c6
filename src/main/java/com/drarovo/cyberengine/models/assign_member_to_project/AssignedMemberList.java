/*
 * Describes one employee's membership in a project: project identifiers and name, department,
 * designation, band, type and who created the entry, all as plain strings. Every setter stores its
 * argument unchanged and every getter returns it, so null or empty values pass straight through.
 * ProjectCodeResultDo holds a list of these under AssignedMemberListRes.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

public class AssignedMemberList{
	/**
	 * PROJECT_CODE and PROJECT_ID are separate fields; nothing here keeps them consistent, so code
	 * that edits one must update the other itself.
	 */
	private String PROJECT_CODE;
	private String PROJECT_DEPT_ID;
	private String DEPARTMENT_ID;
	/**
	 * EMP_TYPE and EMP_BAND are free text; no set of allowed values is enforced.
	 */
	private String EMP_TYPE;
	private String CREATED_BY_ID;
	private String DESIGNATION_ID;
	private String CREATED_BY;
	private String EMP_BAND;
	private String PROJECT_ID;
	/**
	 * Every id field here is a string, so equals treats "007" and "7" as different, and callers
	 * must compare ids as stored or parse them first.
	 */
	private String EMP_ID;
	private String PROJECT_MEMBER_ID;
	private String DEPARTMENT;
	private String EMP_NAME;
	private String EMP_DESIGNATION;
	private String PROJECT_NAME;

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

	public String getDEPARTMENT_ID() {
		return DEPARTMENT_ID;
	}

	public void setDEPARTMENT_ID(String DEPARTMENT_ID) {
		this.DEPARTMENT_ID = DEPARTMENT_ID;
	}

	public String getDESIGNATION_ID() {
		return DESIGNATION_ID;
	}

	public void setDESIGNATION_ID(String DESIGNATION_ID) {
		this.DESIGNATION_ID = DESIGNATION_ID;
	}

	public String getEMP_DESIGNATION() {
		return EMP_DESIGNATION;
	}

	public void setEMP_DESIGNATION(String EMP_DESIGNATION) {
		this.EMP_DESIGNATION = EMP_DESIGNATION;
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

	public String getEMP_TYPE() {
		return EMP_TYPE;
	}

	public void setEMP_TYPE(String EMP_TYPE) {
		this.EMP_TYPE = EMP_TYPE;
	}

	public String getPROJECT_ID() {
		return PROJECT_ID;
	}

	public void setPROJECT_ID(String PROJECT_ID) {
		this.PROJECT_ID = PROJECT_ID;
	}

	public String getPROJECT_MEMBER_ID() {
		return PROJECT_MEMBER_ID;
	}

	public void setPROJECT_MEMBER_ID(String PROJECT_MEMBER_ID) {
		this.PROJECT_MEMBER_ID = PROJECT_MEMBER_ID;
	}

	public String getPROJECT_NAME() {
		return PROJECT_NAME;
	}

	public void setPROJECT_NAME(String PROJECT_NAME) {
		this.PROJECT_NAME = PROJECT_NAME;
	}

	public String getEMP_BAND() {
		return EMP_BAND;
	}

	public void setEMP_BAND(String EMP_BAND) {
		this.EMP_BAND = EMP_BAND;
	}

	public String getPROJECT_CODE() {
		return PROJECT_CODE;
	}

	public void setPROJECT_CODE(String PROJECT_CODE) {
		this.PROJECT_CODE = PROJECT_CODE;
	}

	/**
	 * PROJECT_DEPT_ID sits alongside DEPARTMENT_ID; the two are stored independently and may hold
	 * different values.
	 */
	public String getPROJECT_DEPT_ID() {
		return PROJECT_DEPT_ID;
	}

	public void setPROJECT_DEPT_ID(String PROJECT_DEPT_ID) {
		this.PROJECT_DEPT_ID = PROJECT_DEPT_ID;
	}
}
