/*
 * Models the advance-purpose response, whose result nests a CxResult holding the purpose list.
 */
package com.drarovo.cyberengine.models

data class AdvanceTypePurpose_API(
    val error_code: Int,
    val error_message: String,
    val result: CxResult,
    val status: Boolean
)
