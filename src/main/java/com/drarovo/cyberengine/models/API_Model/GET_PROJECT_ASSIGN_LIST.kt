/*
 * Models the project-assignment response: status flag, error code and message, and nested project
 * list.
 */
package com.drarovo.cyberengine.models.API_Model

data class GET_PROJECT_ASSIGN_LIST(
    val error_code: Int,
    val error_message: String,
    val result: Result,
    val status: Boolean
)
