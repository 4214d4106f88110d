/*
 * Holds an integer id and a RequestPaymentMethod, serialized under the JSON key payment_method.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPaymentTypeComponentValue(
    val id: Int,
    @SerialName("payment_method")
    val paymentMethod: RequestPaymentMethod
)
