/*
 * Pairs an advance payment type's display name with its numeric id.
 */
package com.drarovo.cyberengine.models

data class AdvancePaymentType(
    val ADVANCE_PAYMENT_TYPE: String,
    val ADVANCE_PAYMENT_TYPE_ID: Int
)
