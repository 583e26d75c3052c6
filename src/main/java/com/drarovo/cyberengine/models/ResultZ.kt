/*
 * Wraps a list of AdvancePaymentRemark entries under the AdvancePaymentRemarkList field.
 */
package com.drarovo.cyberengine.models

data class ResultZ(
    val AdvancePaymentRemarkList: List<AdvancePaymentRemark>
)
