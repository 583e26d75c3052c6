/*
 * Holds one advance payment request as an immutable value, pairing each status, location, type and
 * purpose id with its display text.
 */
package com.drarovo.cyberengine.models

/**
 * APPROVED_AMOUNT is typed Any, unlike the Double REQUESTED_AMOUNT, so callers must check its
 * runtime type before arithmetic.
 */
data class AdvancePaymentRequestRes(
    val ADVANCE_PAYMENT_REQUEST_ID: Int,
    val ADVANCE_TYPE: String,
    val ADVANCE_TYPE_ID: Int,
    val APPROVED_AMOUNT: Any,
    val APR_NUMBER: String,
    val CREATED_BY_ID: Int,
    val CURRENT_STATUS: String,
    val CURRENT_STATUS_ID: Int,
    val EMP_DEPT_HEAD: String,
    val LATEST_REMARK: String,
    val LOCATION: String,
    val LOCATION_ID: Int,
    val PENDING_ACTION: String,
    val PROJECT_CODE: String,
    val PROJECT_DEPT_HEAD: String,
    val PROJECT_ID: Int,
    val PURPOSE_OF_ADVANCE: String,
    val PURPOSE_OF_ADVANCE_ID: Int,
    val REQUESTED_AMOUNT: Double,
    val REQUEST_DATE: String,
    val SEQUENSE_STAGE: Int,
    val USER_NAME: String
)
