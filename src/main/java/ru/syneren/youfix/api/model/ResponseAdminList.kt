/*
 * Serializable wrapper for a list of admin users, null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseAdminList(
    val admins: List<ResponseAdminUser>? = null
)
