/*
 * Serializable settings holding only an optional promocode, null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseAdminUserSettings(
    val promocode: String? = null
)
