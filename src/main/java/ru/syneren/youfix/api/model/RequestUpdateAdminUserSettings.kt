/*
 * Serializable holder of one promocode string, required because it has no default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateAdminUserSettings(
    val promocode: String,
)
