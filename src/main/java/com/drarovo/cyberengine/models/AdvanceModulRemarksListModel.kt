/*
 * Response envelope pairing an error code, message and status flag with a ResultZ payload.
 */
package com.drarovo.cyberengine.models

data class AdvanceModulRemarksListModel(
    val error_code: Int,
    val error_message: String,
    val result: ResultZ,
    val status: Boolean
)
