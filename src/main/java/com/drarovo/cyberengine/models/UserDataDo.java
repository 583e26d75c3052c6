/*
 * Plain holder for a user's age, contact number, alternate contact number and date of birth, all
 * kept as unparsed strings with getters and setters. There is no validation, and every field
 * starts null because no constructor is declared.
 */
package com.drarovo.cyberengine.models;

public class UserDataDo {

    private String AGE;
    private String ALTERNATE_CONTACT_NO;
    private String CONTACT_NO;
    private String DOB;

    public String getAGE() {
        return AGE;
    }

    public void setAGE(String AGE) {
        this.AGE = AGE;
    }

    public String getALTERNATE_CONTACT_NO() {
        return ALTERNATE_CONTACT_NO;
    }

    public void setALTERNATE_CONTACT_NO(String ALTERNATE_CONTACT_NO) {
        this.ALTERNATE_CONTACT_NO = ALTERNATE_CONTACT_NO;
    }

    public String getCONTACT_NO() {
        return CONTACT_NO;
    }

    public void setCONTACT_NO(String CONTACT_NO) {
        this.CONTACT_NO = CONTACT_NO;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }
}
