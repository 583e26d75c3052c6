/*
 * Response envelope whose result carries an AdvResult list of advance payment requests.
 */
package com.drarovo.cyberengine.models

data class AdvancePaymentDataFetch(
    val error_code: Int,
    val error_message: String,
    val result: AdvResult,
    val status: Boolean
)
