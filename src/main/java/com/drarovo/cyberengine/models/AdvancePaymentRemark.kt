/*
 * Single remark on an advance payment request at a named stage, with its author.
 */
package com.drarovo.cyberengine.models

data class AdvancePaymentRemark(
    val ADVANCE_PAYMENT_REQUEST_ID: Int,
    val ADVANCE_PAYMENT_REQUEST_STAGE_ID: Int,
    val APPROVED_AMOUNT: Any,
    val CREATED_BY: String,
    val CREATED_BY_ID: Int,
    val CREATED_DATETIME: String,
    val REMARKS: String,
    val STAGE_NAME: String
)
