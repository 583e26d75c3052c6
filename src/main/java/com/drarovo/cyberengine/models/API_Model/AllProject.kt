/*
 * Holds one project entry, a string identifier paired with its display name.
 */
package com.drarovo.cyberengine.models.API_Model

data class AllProject(
    val PROJECT_ID: String,
    val PROJECT_NAME: String
)
