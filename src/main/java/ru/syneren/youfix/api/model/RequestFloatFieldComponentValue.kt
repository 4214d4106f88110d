/*
 * Serializable id with an optional Double value, null when its key is absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestFloatFieldComponentValue(
    val id: Int,
    val value: Double? = null,
)
