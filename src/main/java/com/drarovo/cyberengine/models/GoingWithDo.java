/*
 * Mutable holder of four strings: department id, employee id, department name and employee name.
 * Each getter and setter passes the value through unchanged with no validation, so null is
 * accepted, and every field stays null until its setter runs.
 */
package com.drarovo.cyberengine.models;

public class GoingWithDo {

    private String DEPT_ID;
    private String EMP_ID;
    private String DEPARTMENT;
    private String EMPLOYEE_NAME;

    public String getDEPT_ID() {
        return DEPT_ID;
    }

    public void setDEPT_ID(String DEPT_ID) {
        this.DEPT_ID = DEPT_ID;
    }

    public String getEMP_ID() {
        return EMP_ID;
    }

    public void setEMP_ID(String EMP_ID) {
        this.EMP_ID = EMP_ID;
    }

    public String getDEPARTMENT() {
        return DEPARTMENT;
    }

    public void setDEPARTMENT(String DEPARTMENT) {
        this.DEPARTMENT = DEPARTMENT;
    }

    public String getEMPLOYEE_NAME() {
        return EMPLOYEE_NAME;
    }

    public void setEMPLOYEE_NAME(String EMPLOYEE_NAME) {
        this.EMPLOYEE_NAME = EMPLOYEE_NAME;

    }
}
