/*
 * Plain data holder for one expense status record: 32 String fields, one constructor that sets all
 * of them, and a getter and a setter for each. Every value, including amounts, dates and ids, is
 * kept as text, so callers must parse any value they need as a number or a date. The adapter reads
 * six of these fields through getters and shows them unchanged.
 */
package com.drarovo.cyberengine.csce247_check_my_expense;

public class CheckMyExpenseStatusModel {

    /**
     * The fields are package-private, so classes in this package can read or write them directly,
     * without going through the getters and setters.
     */
    String ADJUSTED_AMOUNT;
    /**
     * Amounts are strings, so a value such as "1500.00" is shown as given; adding two amounts
     * means parsing each one first.
     */
    String AMOUNT;
    String APPROVED_AMOUNT;
    /**
     * BILL_TYPE is the text shown in the bill-type column, and BILL_TYPE_ID travels with it.
     */
    String BILL_TYPE;
    String BILL_TYPE_ID;
    String CAPITAL_EXPENSE;
    String COUNT_ROW;
    String CURRENT_REMARKS;
    String DEPARTMENT;
    String DEPARTMENT_ID;
    String EMP_TYPE;
    /**
     * Dates are stored unparsed, so their format is whatever the source supplied.
     */
    String EXPENSE_DATE;
    String EXPENSE_ID;
    /**
     * The stage description is what the adapter shows as the row's status; the stage id travels
     * with it.
     */
    String EXPENSE_STAGE_DESC;
    String EXPENSE_STAGE_ID;
    /**
     * The adapter's submitted-by column shows NAME, not FULL_NAME.
     */
    String FULL_NAME;
    String IS_CAPITAL_EXPENSE;
    String LAST_BILL_DATE;
    String NAME;
    String PAID_AMOUNT;
    String PAYMENT_DATE;
    String RECEIVED_BY_ID;
    String REMARKS;
    String SUBMISSION_MODE;
    String SUBMISSION_MODE_ID;
    String SUBMITTED_BY_ID;
    String SUM_AMOUNT;
    String SUM_AMOUNT_APPROVE_BY_OM;
    String TOKEN_COUNT;
    /**
     * Shown as the first value in each row of the status list.
     */
    String TOKEN_NO;
    String TYPE;
    String TYPE_DESC;

    /**
     * Takes 32 positional Strings in field order. Because every argument has the same type, a
     * swapped pair still compiles. For example, exchanging AMOUNT and APPROVED_AMOUNT would
     * silently show the approved figure as the submitted amount.
     */
    public CheckMyExpenseStatusModel(String ADJUSTED_AMOUNT, String AMOUNT, String APPROVED_AMOUNT, String BILL_TYPE,
                                     String BILL_TYPE_ID, String CAPITAL_EXPENSE, String COUNT_ROW,
                                     String CURRENT_REMARKS, String DEPARTMENT, String DEPARTMENT_ID, String EMP_TYPE,
                                     String EXPENSE_DATE, String EXPENSE_ID, String EXPENSE_STAGE_DESC, String EXPENSE_STAGE_ID,
                                     String FULL_NAME, String IS_CAPITAL_EXPENSE, String LAST_BILL_DATE, String NAME,
                                     String PAID_AMOUNT, String PAYMENT_DATE, String RECEIVED_BY_ID, String REMARKS,
                                     String SUBMISSION_MODE, String SUBMISSION_MODE_ID, String SUBMITTED_BY_ID,
                                     String SUM_AMOUNT, String SUM_AMOUNT_APPROVE_BY_OM, String TOKEN_COUNT,
                                     String TOKEN_NO, String TYPE, String TYPE_DESC) {
        this.ADJUSTED_AMOUNT = ADJUSTED_AMOUNT;
        this.AMOUNT = AMOUNT;
        this.APPROVED_AMOUNT = APPROVED_AMOUNT;
        this.BILL_TYPE = BILL_TYPE;
        this.BILL_TYPE_ID = BILL_TYPE_ID;
        this.CAPITAL_EXPENSE = CAPITAL_EXPENSE;
        this.COUNT_ROW = COUNT_ROW;
        this.CURRENT_REMARKS = CURRENT_REMARKS;
        this.DEPARTMENT = DEPARTMENT;
        this.DEPARTMENT_ID = DEPARTMENT_ID;
        this.EMP_TYPE = EMP_TYPE;
        this.EXPENSE_DATE = EXPENSE_DATE;
        this.EXPENSE_ID = EXPENSE_ID;
        this.EXPENSE_STAGE_DESC = EXPENSE_STAGE_DESC;
        this.EXPENSE_STAGE_ID = EXPENSE_STAGE_ID;
        this.FULL_NAME = FULL_NAME;
        this.IS_CAPITAL_EXPENSE = IS_CAPITAL_EXPENSE;
        this.LAST_BILL_DATE = LAST_BILL_DATE;
        this.NAME = NAME;
        this.PAID_AMOUNT = PAID_AMOUNT;
        this.PAYMENT_DATE = PAYMENT_DATE;
        this.RECEIVED_BY_ID = RECEIVED_BY_ID;
        this.REMARKS = REMARKS;
        this.SUBMISSION_MODE = SUBMISSION_MODE;
        this.SUBMISSION_MODE_ID = SUBMISSION_MODE_ID;
        this.SUBMITTED_BY_ID = SUBMITTED_BY_ID;
        this.SUM_AMOUNT = SUM_AMOUNT;
        this.SUM_AMOUNT_APPROVE_BY_OM = SUM_AMOUNT_APPROVE_BY_OM;
        this.TOKEN_COUNT = TOKEN_COUNT;
        this.TOKEN_NO = TOKEN_NO;
        this.TYPE = TYPE;
        this.TYPE_DESC = TYPE_DESC;
    }

    public String getADJUSTED_AMOUNT() {
        return ADJUSTED_AMOUNT;
    }

    /**
     * Setters accept any value, null included, without checks; a change appears on screen only
     * after the adapter rebinds that row.
     */
    public void setADJUSTED_AMOUNT(String ADJUSTED_AMOUNT) {
        this.ADJUSTED_AMOUNT = ADJUSTED_AMOUNT;
    }

    /**
     * Read by the adapter for the submitted-amount column.
     */
    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getAPPROVED_AMOUNT() {
        return APPROVED_AMOUNT;
    }

    public void setAPPROVED_AMOUNT(String APPROVED_AMOUNT) {
        this.APPROVED_AMOUNT = APPROVED_AMOUNT;
    }

    /**
     * Read by the adapter for the type-of-bill column.
     */
    public String getBILL_TYPE() {
        return BILL_TYPE;
    }

    public void setBILL_TYPE(String BILL_TYPE) {
        this.BILL_TYPE = BILL_TYPE;
    }

    public String getBILL_TYPE_ID() {
        return BILL_TYPE_ID;
    }

    public void setBILL_TYPE_ID(String BILL_TYPE_ID) {
        this.BILL_TYPE_ID = BILL_TYPE_ID;
    }

    public String getCAPITAL_EXPENSE() {
        return CAPITAL_EXPENSE;
    }

    public void setCAPITAL_EXPENSE(String CAPITAL_EXPENSE) {
        this.CAPITAL_EXPENSE = CAPITAL_EXPENSE;
    }

    public String getCOUNT_ROW() {
        return COUNT_ROW;
    }

    public void setCOUNT_ROW(String COUNT_ROW) {
        this.COUNT_ROW = COUNT_ROW;
    }

    public String getCURRENT_REMARKS() {
        return CURRENT_REMARKS;
    }

    public void setCURRENT_REMARKS(String CURRENT_REMARKS) {
        this.CURRENT_REMARKS = CURRENT_REMARKS;
    }

    public String getDEPARTMENT() {
        return DEPARTMENT;
    }

    public void setDEPARTMENT(String DEPARTMENT) {
        this.DEPARTMENT = DEPARTMENT;
    }

    public String getDEPARTMENT_ID() {
        return DEPARTMENT_ID;
    }

    public void setDEPARTMENT_ID(String DEPARTMENT_ID) {
        this.DEPARTMENT_ID = DEPARTMENT_ID;
    }

    public String getEMP_TYPE() {
        return EMP_TYPE;
    }

    public void setEMP_TYPE(String EMP_TYPE) {
        this.EMP_TYPE = EMP_TYPE;
    }

    /**
     * Read by the adapter for the date column.
     */
    public String getEXPENSE_DATE() {
        return EXPENSE_DATE;
    }

    public void setEXPENSE_DATE(String EXPENSE_DATE) {
        this.EXPENSE_DATE = EXPENSE_DATE;
    }

    public String getEXPENSE_ID() {
        return EXPENSE_ID;
    }

    public void setEXPENSE_ID(String EXPENSE_ID) {
        this.EXPENSE_ID = EXPENSE_ID;
    }

    /**
     * Read by the adapter for the status column.
     */
    public String getEXPENSE_STAGE_DESC() {
        return EXPENSE_STAGE_DESC;
    }

    public void setEXPENSE_STAGE_DESC(String EXPENSE_STAGE_DESC) {
        this.EXPENSE_STAGE_DESC = EXPENSE_STAGE_DESC;
    }

    public String getEXPENSE_STAGE_ID() {
        return EXPENSE_STAGE_ID;
    }

    public void setEXPENSE_STAGE_ID(String EXPENSE_STAGE_ID) {
        this.EXPENSE_STAGE_ID = EXPENSE_STAGE_ID;
    }

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public void setFULL_NAME(String FULL_NAME) {
        this.FULL_NAME = FULL_NAME;
    }

    public String getIS_CAPITAL_EXPENSE() {
        return IS_CAPITAL_EXPENSE;
    }

    public void setIS_CAPITAL_EXPENSE(String IS_CAPITAL_EXPENSE) {
        this.IS_CAPITAL_EXPENSE = IS_CAPITAL_EXPENSE;
    }

    public String getLAST_BILL_DATE() {
        return LAST_BILL_DATE;
    }

    public void setLAST_BILL_DATE(String LAST_BILL_DATE) {
        this.LAST_BILL_DATE = LAST_BILL_DATE;
    }

    /**
     * Read by the adapter for the submitted-by column.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPAID_AMOUNT() {
        return PAID_AMOUNT;
    }

    public void setPAID_AMOUNT(String PAID_AMOUNT) {
        this.PAID_AMOUNT = PAID_AMOUNT;
    }

    public String getPAYMENT_DATE() {
        return PAYMENT_DATE;
    }

    public void setPAYMENT_DATE(String PAYMENT_DATE) {
        this.PAYMENT_DATE = PAYMENT_DATE;
    }

    public String getRECEIVED_BY_ID() {
        return RECEIVED_BY_ID;
    }

    public void setRECEIVED_BY_ID(String RECEIVED_BY_ID) {
        this.RECEIVED_BY_ID = RECEIVED_BY_ID;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getSUBMISSION_MODE() {
        return SUBMISSION_MODE;
    }

    public void setSUBMISSION_MODE(String SUBMISSION_MODE) {
        this.SUBMISSION_MODE = SUBMISSION_MODE;
    }

    public String getSUBMISSION_MODE_ID() {
        return SUBMISSION_MODE_ID;
    }

    public void setSUBMISSION_MODE_ID(String SUBMISSION_MODE_ID) {
        this.SUBMISSION_MODE_ID = SUBMISSION_MODE_ID;
    }

    public String getSUBMITTED_BY_ID() {
        return SUBMITTED_BY_ID;
    }

    public void setSUBMITTED_BY_ID(String SUBMITTED_BY_ID) {
        this.SUBMITTED_BY_ID = SUBMITTED_BY_ID;
    }

    public String getSUM_AMOUNT() {
        return SUM_AMOUNT;
    }

    public void setSUM_AMOUNT(String SUM_AMOUNT) {
        this.SUM_AMOUNT = SUM_AMOUNT;
    }

    public String getSUM_AMOUNT_APPROVE_BY_OM() {
        return SUM_AMOUNT_APPROVE_BY_OM;
    }

    public void setSUM_AMOUNT_APPROVE_BY_OM(String SUM_AMOUNT_APPROVE_BY_OM) {
        this.SUM_AMOUNT_APPROVE_BY_OM = SUM_AMOUNT_APPROVE_BY_OM;
    }

    public String getTOKEN_COUNT() {
        return TOKEN_COUNT;
    }

    public void setTOKEN_COUNT(String TOKEN_COUNT) {
        this.TOKEN_COUNT = TOKEN_COUNT;
    }

    /**
     * Read by the adapter for the token-number column.
     */
    public String getTOKEN_NO() {
        return TOKEN_NO;
    }

    public void setTOKEN_NO(String TOKEN_NO) {
        this.TOKEN_NO = TOKEN_NO;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getTYPE_DESC() {
        return TYPE_DESC;
    }

    public void setTYPE_DESC(String TYPE_DESC) {
        this.TYPE_DESC = TYPE_DESC;
    }

}
