/*
 * Wraps the list of advance-payment purposes carried in the AdvanceTypePurpose_API result.
 */
package com.drarovo.cyberengine.models

data class CxResult(
    val PurposeOfAdvancePaymentList: List<PurposeOfAdvancePayment>
)
