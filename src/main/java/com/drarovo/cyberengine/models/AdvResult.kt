/*
 * Wraps the list of advance payment request records used as AdvancePaymentDataFetch's result.
 */
package com.drarovo.cyberengine.models

data class AdvResult(
    val AdvancePaymentRequestResList: List<AdvancePaymentRequestRes>
)
