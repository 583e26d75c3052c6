/*
 * Models the advance-payment insert response with a numeric ID, result string, status and error
 * fields.
 */
package com.drarovo.cyberengine.models.API_Model

data class InsertAdvancePaymentRequest_API(
    val ID: Int,
    val RES: String,
    val error_code: Int,
    val error_message: Any,
    val status: Boolean
)
