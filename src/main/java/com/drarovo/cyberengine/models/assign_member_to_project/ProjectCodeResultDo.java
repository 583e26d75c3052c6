/*
 * Bundles eleven separately typed lists, each behind its own getter and setter. The fields start
 * null and stay so until set, so callers must null-check whichever list they read rather than
 * assume an empty one. Getters hand back the stored list itself, so adding to it changes this
 * object.
 */
package com.drarovo.cyberengine.models.assign_member_to_project;

import java.util.ArrayList;

public class ProjectCodeResultDo {

	/**
	 * Field names mix capitalised, lower-case and suffixed styles, so with name-based mapping each
	 * key must match its field as written, for example department_list but BandName_list.
	 */
	private ArrayList<ProjectCodeListDo> PocCode_List;
	private ArrayList<DepartmentListDo> department_list;
	private ArrayList<BandListDo> BandName_list;
	private ArrayList<EmployeeListDo> EmployeeName_list;
	private ArrayList<AssignedMemberList> AssignedMemberListRes;
	private ArrayList<ProjectWiseTaskListDo> ProjectTaskListRes;
	private ArrayList<ProjectWiseEmployeeListDo> ProjectAssignedEmployeeListRes;
	private ArrayList<AssignedTaskMemberListDo> TaskAssignedEmployeeListRes;
	private ArrayList<DeptWiseEmpListDo> EmpListByDeptForMobileRes;
	private ArrayList<ProjectCodeWithProjectManegerIdDo> ProjectAutoComplete_ResponseForMobileListRes;
	private ArrayList<TravelPurposeDo> TravelPurposeMasterForMobileListRes;

	public ArrayList<ProjectCodeListDo> getPocCode_List() {
		return PocCode_List;
	}

	/**
	 * The parameter pocCode_List differs from the field PocCode_List only in the case of its first
	 * letter, so this unqualified assignment reaches the field. Renaming the parameter to match
	 * would turn the line into a self-assignment, and the setter would silently do nothing.
	 */
	public void setPocCode_List(ArrayList<ProjectCodeListDo> pocCode_List) {
		PocCode_List = pocCode_List;
	}

	public ArrayList<DepartmentListDo> getDepartment_list() {
		return department_list;
	}

	public void setDepartment_list(ArrayList<DepartmentListDo> department_list) {
		this.department_list = department_list;
	}

	public ArrayList<BandListDo> getBandName_list() {
		return BandName_list;
	}

	/**
	 * Has the same case-only difference as setPocCode_List: the parameter is bandName_list and the
	 * field is BandName_list.
	 */
	public void setBandName_list(ArrayList<BandListDo> bandName_list) {
		BandName_list = bandName_list;
	}

	public ArrayList<EmployeeListDo> getEmployeeName_list() {
		return EmployeeName_list;
	}

	/**
	 * Again the parameter employeeName_list differs from the field EmployeeName_list only by case,
	 * which keeps this assignment on the field.
	 */
	public void setEmployeeName_list(ArrayList<EmployeeListDo> employeeName_list) {
		EmployeeName_list = employeeName_list;
	}

	public ArrayList<AssignedMemberList> getAssignedMemberListRes() {
		return AssignedMemberListRes;
	}

	/**
	 * From here on the setters qualify with this, so each parameter can share its field's exact
	 * name.
	 */
	public void setAssignedMemberListRes(ArrayList<AssignedMemberList> AssignedMemberListRes) {
		this.AssignedMemberListRes = AssignedMemberListRes;
	}

	public ArrayList<ProjectWiseTaskListDo> getProjectTaskListRes() {
		return ProjectTaskListRes;
	}

	public void setProjectTaskListRes(ArrayList<ProjectWiseTaskListDo> ProjectTaskListRes) {
		this.ProjectTaskListRes = ProjectTaskListRes;
	}

	public ArrayList<ProjectWiseEmployeeListDo> getProjectAssignedEmployeeListRes() {
		return ProjectAssignedEmployeeListRes;
	}

	public void setProjectAssignedEmployeeListRes(ArrayList<ProjectWiseEmployeeListDo> ProjectAssignedEmployeeListRes) {
		this.ProjectAssignedEmployeeListRes = ProjectAssignedEmployeeListRes;
	}

	public ArrayList<AssignedTaskMemberListDo> getTaskAssignedEmployeeListRes() {
		return TaskAssignedEmployeeListRes;
	}

	public void setTaskAssignedEmployeeListRes(ArrayList<AssignedTaskMemberListDo> TaskAssignedEmployeeListRes) {
		this.TaskAssignedEmployeeListRes = TaskAssignedEmployeeListRes;
	}

	public ArrayList<DeptWiseEmpListDo> getEmpListByDeptForMobileRes() {
		return EmpListByDeptForMobileRes;
	}

	public void setEmpListByDeptForMobileRes(ArrayList<DeptWiseEmpListDo> EmpListByDeptForMobileRes) {
		this.EmpListByDeptForMobileRes = EmpListByDeptForMobileRes;
	}

	/**
	 * The entries are ProjectCodeWithProjectManegerIdDo, spelled as declared; renaming the class
	 * or the field changes the name a mapper matches.
	 */
	public ArrayList<ProjectCodeWithProjectManegerIdDo> getProjectAutoComplete_ResponseForMobileListRes() {
		return ProjectAutoComplete_ResponseForMobileListRes;
	}

	public void setProjectAutoComplete_ResponseForMobileListRes(ArrayList<ProjectCodeWithProjectManegerIdDo> ProjectAutoComplete_ResponseForMobileListRes) {
		this.ProjectAutoComplete_ResponseForMobileListRes = ProjectAutoComplete_ResponseForMobileListRes;
	}

	public ArrayList<TravelPurposeDo> getTravelPurposeMasterForMobileListRes() {
		return TravelPurposeMasterForMobileListRes;
	}

	/**
	 * Replaces the stored list reference rather than copying it, so later edits to the passed list
	 * show in getTravelPurposeMasterForMobileListRes.
	 */
	public void setTravelPurposeMasterForMobileListRes(ArrayList<TravelPurposeDo> TravelPurposeMasterForMobileListRes) {
		this.TravelPurposeMasterForMobileListRes = TravelPurposeMasterForMobileListRes;
	}
}
