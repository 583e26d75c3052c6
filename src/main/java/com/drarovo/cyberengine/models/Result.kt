/*
 * Wraps a list of AdvancePaymentType entries; it shares its simple name with API_Model.Result, so
 * imports must pick the package explicitly.
 */
package com.drarovo.cyberengine.models

data class Result(
    val AdvancePaymentTypeList: List<AdvancePaymentType>
)
