/*
 * Holds one registration step's insurance number, bank details (name, account number, branch and
 * bank), a GST number and an insurance image reference, all as Strings. The constructor sets all
 * seven and the setters can replace them one at a time. Nothing is validated or formatted, so the
 * getters return the exact text supplied.
 */
package com.drarovo.cyberengine.models;

public class VehicleRegStep6Model {
    private String ed_insurance_no;
    private String ed_name_as_bank;
    /**
     * As a String, this keeps every character it is given, including leading zeros that a numeric
     * type would drop.
     */
    private String ed_bank_ac_no;
    private String ed_branch_name;
    private String ed_bank_name;
    private String ed_gst_no;
    private String VehicleInsuranceImg;

    /**
     * Seven String parameters are assigned by position. ed_branch_name comes before ed_bank_name,
     * so mixing up those two compiles without complaint.
     */
    public VehicleRegStep6Model(String ed_insurance_no, String ed_name_as_bank, String ed_bank_ac_no, String ed_branch_name, String ed_bank_name, String ed_gst_no, String vehicleInsuranceImg) {
        this.ed_insurance_no = ed_insurance_no;
        this.ed_name_as_bank = ed_name_as_bank;
        this.ed_bank_ac_no = ed_bank_ac_no;
        this.ed_branch_name = ed_branch_name;
        this.ed_bank_name = ed_bank_name;
        this.ed_gst_no = ed_gst_no;
        this.VehicleInsuranceImg = vehicleInsuranceImg;
    }

    @Override
    public String toString() {
        // All seven values, the bank account number included, appear in the output, with null
        // fields written as the text null.
        return "VehicleRegStep5Model{" +
                "ed_insurance_no='" + ed_insurance_no + '\'' +
                ", ed_name_as_bank='" + ed_name_as_bank + '\'' +
                ", ed_bank_ac_no='" + ed_bank_ac_no + '\'' +
                ", ed_branch_name='" + ed_branch_name + '\'' +
                ", ed_bank_name='" + ed_bank_name + '\'' +
                ", ed_gst_no='" + ed_gst_no + '\'' +
                ", VehicleInsuranceImg='" + VehicleInsuranceImg + '\'' +
                '}';
    }

    public String getEd_insurance_no() {
        return ed_insurance_no;
    }

    public void setEd_insurance_no(String ed_insurance_no) {
        this.ed_insurance_no = ed_insurance_no;
    }

    public String getEd_name_as_bank() {
        return ed_name_as_bank;
    }

    public void setEd_name_as_bank(String ed_name_as_bank) {
        this.ed_name_as_bank = ed_name_as_bank;
    }

    public String getEd_bank_ac_no() {
        return ed_bank_ac_no;
    }

    public void setEd_bank_ac_no(String ed_bank_ac_no) {
        this.ed_bank_ac_no = ed_bank_ac_no;
    }

    public String getEd_branch_name() {
        return ed_branch_name;
    }

    public void setEd_branch_name(String ed_branch_name) {
        this.ed_branch_name = ed_branch_name;
    }

    public String getEd_bank_name() {
        return ed_bank_name;
    }

    public void setEd_bank_name(String ed_bank_name) {
        this.ed_bank_name = ed_bank_name;
    }

    public String getEd_gst_no() {
        return ed_gst_no;
    }

    public void setEd_gst_no(String ed_gst_no) {
        this.ed_gst_no = ed_gst_no;
    }

    public String getVehicleInsuranceImg() {
        return VehicleInsuranceImg;
    }

    public void setVehicleInsuranceImg(String vehicleInsuranceImg) {
        VehicleInsuranceImg = vehicleInsuranceImg;
    }
}
