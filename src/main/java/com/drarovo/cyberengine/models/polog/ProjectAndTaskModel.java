package com.drarovo.cyberengine.models.polog;

/**
 * One project/task pair of a result.Projects entry, filled by hand from the JSON strings.
 */
public class ProjectAndTaskModel {

    private String hourlyCost;
    private String isHourBased;
    private String projectCategory;
    private String projectCode;
    private String projectDeptId;
    private String projectId;
    private String projectName;
    private String taskAverageBudget;
    private String taskId;
    private String taskName;
    private String userId;
    private String workUnit;

    public void setHourlyCost(String hourlyCost) {
        this.hourlyCost = hourlyCost;
    }

    public String getIsHourBased() {
        return isHourBased;
    }

    public void setIsHourBased(String isHourBased) {
        this.isHourBased = isHourBased;
    }

    public void setProjectCategory(String projectCategory) {
        this.projectCategory = projectCategory;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectDeptId() {
        return projectDeptId;
    }

    public void setProjectDeptId(String projectDeptId) {
        this.projectDeptId = projectDeptId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setTaskAverageBudget(String taskAverageBudget) {
        this.taskAverageBudget = taskAverageBudget;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
