/*
 * Decodes the online_payment_available flag, which tells whether online payment can be used.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCheckAvailability(
    @SerialName("online_payment_available")
    val onlinePaymentAvailable: Boolean
)
