/*
 * Holds a list of settings entries under promocodes, null when that key is missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserSettingsList(
    val promocodes: List<ResponseUserSettingsItem>? = null
)
