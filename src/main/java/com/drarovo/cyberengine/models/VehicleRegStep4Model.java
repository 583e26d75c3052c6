/*
 * Carries eight text values for another registration step: a company name and its id, a model
 * number, purchase and registration dates, seat capacity, a per-hour mileage value and an image
 * reference. The constructor fills only five of them, so the other three must be set through their
 * setters before a caller reads them. Every value stays an unchecked String.
 */
package com.drarovo.cyberengine.models;

public class VehicleRegStep4Model {
    /**
     * This field and the next two are not constructor parameters, so each holds null from
     * construction until setEd_mileage_per_hour, setEd_vehicle_reg_date or
     * setEd_vehicle_seat_capacity is called.
     */
    private String ed_mileage_per_hour;
    private String ed_vehicle_reg_date;
    private String ed_vehicle_seat_capacity;
    /**
     * vehicleCompanyName and vehicleCompanyNameId are stored separately and never compared, so
     * updating one through its setter leaves the other unchanged.
     */
    private String vehicleCompanyName;
    private String vehicleCompanyNameId;
    private String ed_model_number;
    private String ed_vehicle_purchase_date;
    private String VehicleModelImg;

    public VehicleRegStep4Model(String vehicleCompanyName, String vehicleCompanyNameId, String ed_model_number, String ed_vehicle_purchase_date, String vehicleModelImg) {
        this.vehicleCompanyName = vehicleCompanyName;
        this.vehicleCompanyNameId = vehicleCompanyNameId;
        this.ed_model_number = ed_model_number;
        this.ed_vehicle_purchase_date = ed_vehicle_purchase_date;
        // No this. prefix is needed because Java names are case-sensitive. The parameter
        // vehicleModelImg and the field VehicleModelImg are different names, so this line writes
        // the field.
        VehicleModelImg = vehicleModelImg;
    }

    @Override
    public String toString() {
        // Prints the five values the constructor sets, in constructor order, with null fields
        // written as the text null.
        return "VehicleRegStep3Model{" +
                "vehicleCompanyName='" + vehicleCompanyName + '\'' +
                ", vehicleCompanyNameId='" + vehicleCompanyNameId + '\'' +
                ", ed_model_number='" + ed_model_number + '\'' +
                ", ed_vehicle_purchase_date='" + ed_vehicle_purchase_date + '\'' +
                ", VehicleModelImg='" + VehicleModelImg + '\'' +
                '}';
    }

    public String getVehicleCompanyName() {
        return vehicleCompanyName;
    }

    public void setVehicleCompanyName(String vehicleCompanyName) {
        this.vehicleCompanyName = vehicleCompanyName;
    }

    public String getVehicleCompanyNameId() {
        return vehicleCompanyNameId;
    }

    public void setVehicleCompanyNameId(String vehicleCompanyNameId) {
        this.vehicleCompanyNameId = vehicleCompanyNameId;
    }

    public String getEd_model_number() {
        return ed_model_number;
    }

    public void setEd_model_number(String ed_model_number) {
        this.ed_model_number = ed_model_number;
    }

    public String getEd_vehicle_seat_capacity() {
        return ed_vehicle_seat_capacity;
    }

    public void setEd_vehicle_seat_capacity(String ed_vehicle_seat_capacity) {
        this.ed_vehicle_seat_capacity = ed_vehicle_seat_capacity;
    }

    public String getEd_vehicle_reg_date() {
        return ed_vehicle_reg_date;
    }

    public void setEd_vehicle_reg_date(String ed_vehicle_reg_date) {
        this.ed_vehicle_reg_date = ed_vehicle_reg_date;
    }

    public String getEd_vehicle_purchase_date() {
        return ed_vehicle_purchase_date;
    }

    public void setEd_vehicle_purchase_date(String ed_vehicle_purchase_date) {
        this.ed_vehicle_purchase_date = ed_vehicle_purchase_date;
    }

    public String getEd_mileage_per_hour() {
        return ed_mileage_per_hour;
    }

    public void setEd_mileage_per_hour(String ed_mileage_per_hour) {
        this.ed_mileage_per_hour = ed_mileage_per_hour;
    }

    public String getVehicleModelImg() {
        return VehicleModelImg;
    }

    public void setVehicleModelImg(String vehicleModelImg) {
        // The same case difference as in the constructor makes this assignment write the field,
        // not the parameter.
        VehicleModelImg = vehicleModelImg;
    }
}
