/*
 * Holds one registration step's fuel type name and id, engine and chassis numbers, a kilometre-run
 * value and three image references, all as Strings. The constructor sets all eight, the setters
 * replace single values, and toString prints them in constructor order. The kilometre value is
 * kept as text, so any arithmetic on it needs parsing outside this class, and that parsing must
 * handle non-numeric or empty text.
 */
package com.drarovo.cyberengine.models;

public class VehicleRegStep5Model {
    private String vehicleFuelTypeName;
    private String vehicleFuelTypeNameId;

    private String ed_engine_no;
    private String ed_chassis_no;
    private String ed_km_run;
    private String EngineNumberImg;
    private String ChassisNoImg;
    private String KMrunImg;

    /**
     * Eight String parameters are assigned by position. The three image references come last, in
     * engine, chassis, kilometre order, so swapping any of them compiles silently.
     */
    public VehicleRegStep5Model(String vehicleFuelTypeName, String vehicleFuelTypeNameId, String ed_engine_no, String ed_chassis_no, String ed_km_run, String engineNumberImg, String chassisNoImg, String kmRunImg) {
        this.vehicleFuelTypeName = vehicleFuelTypeName;
        this.vehicleFuelTypeNameId = vehicleFuelTypeNameId;
        this.ed_engine_no = ed_engine_no;
        this.ed_chassis_no = ed_chassis_no;
        this.ed_km_run = ed_km_run;
        // The parameter names start lower-case and the field names upper-case, so the names
        // already differ. The this. prefix here is optional.
        this.EngineNumberImg = engineNumberImg;
        this.ChassisNoImg = chassisNoImg;
        this.KMrunImg = kmRunImg;
    }

    @Override
    public String toString() {
        return "VehicleRegStep4Model{" +
                "vehicleFuelTypeName='" + vehicleFuelTypeName + '\'' +
                ", vehicleFuelTypeNameId='" + vehicleFuelTypeNameId + '\'' +
                ", ed_engine_no='" + ed_engine_no + '\'' +
                ", ed_chassis_no='" + ed_chassis_no + '\'' +
                ", ed_km_run='" + ed_km_run + '\'' +
                ", EngineNumberImg='" + EngineNumberImg + '\'' +
                ", ChassisNoImg='" + ChassisNoImg + '\'' +
                ", KMrunImg='" + KMrunImg + '\'' +
                '}';
    }

    public String getVehicleFuelTypeName() {
        return vehicleFuelTypeName;
    }

    public void setVehicleFuelTypeName(String vehicleFuelTypeName) {
        this.vehicleFuelTypeName = vehicleFuelTypeName;
    }

    public String getVehicleFuelTypeNameId() {
        return vehicleFuelTypeNameId;
    }

    public void setVehicleFuelTypeNameId(String vehicleFuelTypeNameId) {
        this.vehicleFuelTypeNameId = vehicleFuelTypeNameId;
    }

    public String getEd_engine_no() {
        return ed_engine_no;
    }

    public void setEd_engine_no(String ed_engine_no) {
        this.ed_engine_no = ed_engine_no;
    }

    public String getEd_chassis_no() {
        return ed_chassis_no;
    }

    public void setEd_chassis_no(String ed_chassis_no) {
        this.ed_chassis_no = ed_chassis_no;
    }

    public String getEd_km_run() {
        return ed_km_run;
    }

    public void setEd_km_run(String ed_km_run) {
        this.ed_km_run = ed_km_run;
    }

    public String getEngineNumberImg() {
        return EngineNumberImg;
    }

    public void setEngineNumberImg(String engineNumberImg) {
        EngineNumberImg = engineNumberImg;
    }

    public String getChassisNoImg() {
        return ChassisNoImg;
    }

    public void setChassisNoImg(String chassisNoImg) {
        ChassisNoImg = chassisNoImg;
    }

    public String getKMrunImg() {
        return KMrunImg;
    }

    /**
     * The parameter kmRunImg and the field KMrunImg differ in case, so this assignment writes the
     * field.
     */
    public void setKMrunImg(String kmRunImg) {
        KMrunImg = kmRunImg;
    }
}
