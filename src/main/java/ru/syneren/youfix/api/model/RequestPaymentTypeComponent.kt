/*
 * Serializable payment type component: required and sort_index have no defaults and must be
 * supplied, while name and label default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPaymentTypeComponent (
    @SerialName("name")
    val name: String? = null,
    @SerialName("required")
    val required: Boolean,
    @SerialName("sort_index")
    val sortIndex: Int,
    @SerialName("label")
    val label: String? = null,
)
