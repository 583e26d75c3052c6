/*
 * Carries an API reply's status flag, error code, message and Result payload.
 */
package com.drarovo.cyberengine.models

data class AdvancePaymentTypeList_API(
    val error_code: Int,
    val error_message: String,
    val result: Result,
    val status: Boolean
)
