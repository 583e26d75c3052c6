/*
 * Holds the second vehicle registration step as strings: vehicle type, registration date, vehicle
 * number, permit origin, state, district, town and a number plate image string. Type, permit
 * origin, state and district each come as a name and ID pair stored side by side. A caller
 * changing one half through its setter must also update the other, or the pair goes out of step.
 * All values arrive through one twelve-argument constructor and can be replaced afterwards; no
 * parsing or checks are done.
 */
package com.drarovo.cyberengine.models;

public class VehicleRegStep2Model {


    /**
     * Name and ID pairs: each setter changes only its own half, so changing a vehicle type or
     * region means calling both setters.
     */
    private String vehicleTypeName;
    private String vehicleTypeId;
    private String ed_vehicle_reg_date;
    private String vehicleNoEt;
    private String vehiclePermitFrom;
    private String vehiclePermitFromId;
    private String vehicleStateName;
    private String vehicleStateId;
    private String vehicleDistName;
    private String vehicleDistID;
    private String ed_town_name;
    /**
     * Kept as a plain String; the caller decides what the text holds.
     */
    private String numberPlateImage;

    /**
     * All twelve parameters are Strings in a fixed order, so an argument passed in the wrong
     * position is not caught by the compiler. There is no no-arg constructor.
     */
    public VehicleRegStep2Model(String vehicleTypeName, String vehicleTypeId, String ed_vehicle_reg_date, String vehicleNoEt, String vehiclePermitFrom, String vehiclePermitFromId, String vehicleStateName, String vehicleStateId, String vehicleDistName, String vehicleDistID, String ed_town_name, String numberPlateImage) {

        this.vehicleTypeName = vehicleTypeName;
        this.vehicleTypeId = vehicleTypeId;
        this.ed_vehicle_reg_date = ed_vehicle_reg_date;
        this.vehicleNoEt = vehicleNoEt;
        this.vehiclePermitFrom = vehiclePermitFrom;
        this.vehiclePermitFromId = vehiclePermitFromId;
        this.vehicleStateName = vehicleStateName;
        this.vehicleStateId = vehicleStateId;
        this.vehicleDistName = vehicleDistName;
        this.vehicleDistID = vehicleDistID;
        this.ed_town_name = ed_town_name;
        this.numberPlateImage = numberPlateImage;


    }


    /**
     * Joins every field into one line for logging; a null value prints as the text null inside its
     * quotes.
     */
    @Override
    public String toString() {
        return "VehicleRegStep1Model{" +
                ", vehicleTypeName='" + vehicleTypeName + '\'' +
                ", vehicleTypeId='" + vehicleTypeId + '\'' +
                ", ed_vehicle_reg_date='" + ed_vehicle_reg_date + '\'' +
                ", vehicleNoEt='" + vehicleNoEt + '\'' +
                ", vehiclePermitFrom='" + vehiclePermitFrom + '\'' +
                ", vehiclePermitFromId='" + vehiclePermitFromId + '\'' +
                ", vehicleStateName='" + vehicleStateName + '\'' +
                ", vehicleStateId='" + vehicleStateId + '\'' +
                ", vehicleDistName='" + vehicleDistName + '\'' +
                ", vehicleDistID='" + vehicleDistID + '\'' +
                ", ed_town_name='" + ed_town_name + '\'' +
                ", numberPlateImage='" + numberPlateImage + '\'' +
                '}';
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    /**
     * The ID setter sits between the type-name getter and setter; both halves of the pair need
     * updating together.
     */
    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getEd_vehicle_reg_date() {
        return ed_vehicle_reg_date;
    }

    public void setEd_vehicle_reg_date(String ed_vehicle_reg_date) {
        this.ed_vehicle_reg_date = ed_vehicle_reg_date;
    }

    public String getVehicleNoEt() {
        return vehicleNoEt;
    }

    public void setVehicleNoEt(String vehicleNoEt) {
        this.vehicleNoEt = vehicleNoEt;
    }

    public String getVehiclePermitFrom() {
        return vehiclePermitFrom;
    }

    public void setVehiclePermitFrom(String vehiclePermitFrom) {
        this.vehiclePermitFrom = vehiclePermitFrom;
    }

    public String getVehiclePermitFromId() {
        return vehiclePermitFromId;
    }

    public void setVehiclePermitFromId(String vehiclePermitFromId) {
        this.vehiclePermitFromId = vehiclePermitFromId;
    }

    public String getVehicleStateName() {
        return vehicleStateName;
    }

    public void setVehicleStateName(String vehicleStateName) {
        this.vehicleStateName = vehicleStateName;
    }

    public String getVehicleStateId() {
        return vehicleStateId;
    }

    public void setVehicleStateId(String vehicleStateId) {
        this.vehicleStateId = vehicleStateId;
    }

    public String getVehicleDistName() {
        return vehicleDistName;
    }

    public void setVehicleDistName(String vehicleDistName) {
        this.vehicleDistName = vehicleDistName;
    }

    public String getVehicleDistID() {
        return vehicleDistID;
    }

    public void setVehicleDistID(String vehicleDistID) {
        this.vehicleDistID = vehicleDistID;
    }

    public String getEd_town_name() {
        return ed_town_name;
    }

    public void setEd_town_name(String ed_town_name) {
        this.ed_town_name = ed_town_name;
    }

    /**
     * Returns the stored string exactly as given; this class never checks or converts it.
     */
    public String getNumberPlateImage() {
        return numberPlateImage;
    }

    public void setNumberPlateImage(String numberPlateImage) {
        this.numberPlateImage = numberPlateImage;
    }
}
