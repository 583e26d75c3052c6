/*
 * Holds the ten text values of one registration step as plain Strings: two addresses, two phone
 * numbers, an email, two document numbers, a same-address flag and two image references. Callers
 * build it through the constructor, may replace any value with the setters, and read values back
 * through the getters or all at once through toString. No value is checked, trimmed or converted,
 * so whatever the caller passes, including null or empty text, is exactly what the getters return.
 */
package com.drarovo.cyberengine.models;

public class VehicleRegStep3Model {
    private String ed_current_address;
    private String ed_permanent_address;
    private String ed_mobile_number;
    private String ed_alternate_number;
    private String ed_email_id;
    private String ed_pan_number;
    private String ed_aadhaar_number;
    /**
     * This flag is a String rather than a boolean, so any code acting on it must compare text.
     * Nothing here turns it into true or false, or copies ed_current_address into
     * ed_permanent_address.
     */
    private String isCurrentAddressSame;
    /**
     * Like aadhaarCardImg, this is only a String reference; this class never loads, checks or
     * holds any image data.
     */
    private String panCardImg;
    private String aadhaarCardImg;

    /**
     * All ten parameters are Strings assigned by position, so passing two of them in the wrong
     * order still compiles and runs without error. Check the order against the field list when
     * calling.
     */
    public VehicleRegStep3Model(String ed_current_address, String ed_permanent_address, String ed_mobile_number, String ed_alternate_number, String ed_email_id, String ed_pan_number, String ed_aadhaar_number, String isCurrentAddressSame, String panCardImg, String aadhaarCardImg) {
        this.ed_current_address = ed_current_address;
        this.ed_permanent_address = ed_permanent_address;
        this.ed_mobile_number = ed_mobile_number;
        this.ed_alternate_number = ed_alternate_number;
        this.ed_email_id = ed_email_id;
        this.ed_pan_number = ed_pan_number;
        this.ed_aadhaar_number = ed_aadhaar_number;
        this.isCurrentAddressSame = isCurrentAddressSame;
        this.panCardImg = panCardImg;
        this.aadhaarCardImg = aadhaarCardImg;
    }

    @Override
    public String toString() {
        // Concatenation writes a null field as the text null and does not escape quotes inside
        // values, so a value containing ' makes the output ambiguous. All ten values, the number
        // fields included, appear in the result, so logging this object writes them out.
        return "VehicleRegStep1Model{" +
                "ed_current_address='" + ed_current_address + '\'' +
                ", ed_permanent_address='" + ed_permanent_address + '\'' +
                ", ed_mobile_number='" + ed_mobile_number + '\'' +
                ", ed_alternate_number='" + ed_alternate_number + '\'' +
                ", ed_email_id='" + ed_email_id + '\'' +
                ", ed_pan_number='" + ed_pan_number + '\'' +
                ", ed_aadhaar_number='" + ed_aadhaar_number + '\'' +
                ", isCurrentAddressSame='" + isCurrentAddressSame + '\'' +
                ", panCardImg='" + panCardImg + '\'' +
                ", aadhaarCardImg='" + aadhaarCardImg + '\'' +
                '}';
    }

    public String getEd_current_address() {
        return ed_current_address;
    }

    public void setEd_current_address(String ed_current_address) {
        this.ed_current_address = ed_current_address;
    }

    public String getEd_permanent_address() {
        return ed_permanent_address;
    }

    public void setEd_permanent_address(String ed_permanent_address) {
        this.ed_permanent_address = ed_permanent_address;
    }

    public String getEd_mobile_number() {
        return ed_mobile_number;
    }

    public void setEd_mobile_number(String ed_mobile_number) {
        this.ed_mobile_number = ed_mobile_number;
    }

    public String getEd_alternate_number() {
        return ed_alternate_number;
    }

    public void setEd_alternate_number(String ed_alternate_number) {
        this.ed_alternate_number = ed_alternate_number;
    }

    public String getEd_email_id() {
        return ed_email_id;
    }

    public void setEd_email_id(String ed_email_id) {
        this.ed_email_id = ed_email_id;
    }

    public String getEd_pan_number() {
        return ed_pan_number;
    }

    public void setEd_pan_number(String ed_pan_number) {
        this.ed_pan_number = ed_pan_number;
    }

    public String getEd_aadhaar_number() {
        return ed_aadhaar_number;
    }

    public void setEd_aadhaar_number(String ed_aadhaar_number) {
        this.ed_aadhaar_number = ed_aadhaar_number;
    }

    public String getIsCurrentAddressSame() {
        return isCurrentAddressSame;
    }

    public void setIsCurrentAddressSame(String isCurrentAddressSame) {
        this.isCurrentAddressSame = isCurrentAddressSame;
    }

    public String getPanCardImg() {
        return panCardImg;
    }

    public void setPanCardImg(String panCardImg) {
        this.panCardImg = panCardImg;
    }

    public String getAadhaarCardImg() {
        return aadhaarCardImg;
    }

    public void setAadhaarCardImg(String aadhaarCardImg) {
        this.aadhaarCardImg = aadhaarCardImg;
    }
}
