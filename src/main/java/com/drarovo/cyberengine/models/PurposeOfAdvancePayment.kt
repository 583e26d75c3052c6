/*
 * Holds one advance-payment purpose, its display text and its integer identifier.
 */
package com.drarovo.cyberengine.models

data class PurposeOfAdvancePayment(
    val PURPOSE_OF_ADVANCE: String,
    val PURPOSE_OF_ADVANCE_ID: Int
)
