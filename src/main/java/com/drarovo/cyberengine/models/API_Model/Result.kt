/*
 * Wraps the project list nested inside the GET_PROJECT_ASSIGN_LIST result field.
 */
package com.drarovo.cyberengine.models.API_Model

data class Result(
    val AllProjectList: List<AllProject>
)
