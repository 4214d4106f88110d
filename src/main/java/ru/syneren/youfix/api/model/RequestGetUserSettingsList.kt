/*
 * Serializable request whose adminsIds list defaults to null and keeps its camelCase key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestGetUserSettingsList(val adminsIds: List<Int>? = null)
