/*
 * Decodes a bank's name, code and enabled flag; a missing icon stays null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentBank(
    val name: String,
    val code: String,
    @SerialName("is_enabled") val isEnabled: Boolean,
    val icon: String? = null,
)
