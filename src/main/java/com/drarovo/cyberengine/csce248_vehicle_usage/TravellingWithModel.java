package com.drarovo.cyberengine.csce248_vehicle_usage;

/**
 * A person travelling with the vehicle user. deptId and empId are read directly by the start
 * request screen to find duplicates.
 */
public class TravellingWithModel {

    String deptId;
    String empId;
    private String empName;

    public TravellingWithModel(String deptId, String deptName, String empId, String empName) {
        this.deptId = deptId;
        this.empId = empId;
        this.empName = empName;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }
}
