/*
 * Carries the values gathered for the first vehicle registration step as raw strings: owner name,
 * registration number, fuel capacity, seat capacity and mileage. The only constructor takes all
 * five at once in a fixed positional order, and the setters allow later edits. Nothing is parsed
 * or checked, so the numeric-looking fields may hold any text, including empty strings or null.
 */
package com.drarovo.cyberengine.models;

public class VehicleRegStep1Model {

    private String ed_owner_name;
    private String ed_vehicle_registration_number;
    private String ed_fuel_capacity;
    private String ed_vehicle_seat_capacity;
    private String ed_mileage_per_hour;

    /**
     * All parameters are Strings, so swapping two arguments still compiles and stores the values
     * in the wrong fields. No no-arg constructor exists, so every instance must be created with
     * all five values.
     */
    public VehicleRegStep1Model(String ed_owner_name, String ed_vehicle_registration_number, String ed_fuel_capacity, String ed_vehicle_seat_capacity, String ed_mileage_per_hour) {
        this.ed_owner_name = ed_owner_name;
        this.ed_vehicle_registration_number = ed_vehicle_registration_number;
        this.ed_fuel_capacity = ed_fuel_capacity;
        this.ed_vehicle_seat_capacity = ed_vehicle_seat_capacity;
        this.ed_mileage_per_hour = ed_mileage_per_hour;
    }

    /**
     * Lists all five fields on one line for logging; a null field prints as the text null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "VehicleRegStep1Model{" +
                "ed_owner_name='" + ed_owner_name + '\'' +
                ", ed_vehicle_registration_number='" + ed_vehicle_registration_number + '\'' +
                ", ed_fuel_capacity='" + ed_fuel_capacity + '\'' +
                ", ed_vehicle_seat_capacity='" + ed_vehicle_seat_capacity + '\'' +
                ", ed_mileage_per_hour='" + ed_mileage_per_hour + '\'' +
                '}';
    }

    public String getEd_owner_name() {
        return ed_owner_name;
    }

    public void setEd_owner_name(String ed_owner_name) {
        this.ed_owner_name = ed_owner_name;
    }

    public String getEd_vehicle_registration_number() {
        return ed_vehicle_registration_number;
    }

    public void setEd_vehicle_registration_number(String ed_vehicle_registration_number) {
        this.ed_vehicle_registration_number = ed_vehicle_registration_number;
    }

    public String getEd_fuel_capacity() {
        return ed_fuel_capacity;
    }

    public void setEd_fuel_capacity(String ed_fuel_capacity) {
        this.ed_fuel_capacity = ed_fuel_capacity;
    }

    public String getEd_vehicle_seat_capacity() {
        return ed_vehicle_seat_capacity;
    }

    public void setEd_vehicle_seat_capacity(String ed_vehicle_seat_capacity) {
        this.ed_vehicle_seat_capacity = ed_vehicle_seat_capacity;
    }

    public String getEd_mileage_per_hour() {
        return ed_mileage_per_hour;
    }

    public void setEd_mileage_per_hour(String ed_mileage_per_hour) {
        this.ed_mileage_per_hour = ed_mileage_per_hour;
    }
}
