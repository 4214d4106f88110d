/*
 * Settings entry with an optional promocode and admin_id, each null when omitted from the JSON.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserSettingsItem(
    val promocode: String? = null,
    @SerialName("admin_id")
    val adminId: Int? = null
)
