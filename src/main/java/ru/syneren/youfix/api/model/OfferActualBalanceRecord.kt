/*
 * Holds two balance amounts; only the peso field uses a snake_case JSON key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfferActualBalanceRecord(
    @SerialName("balance_in_peso")
    val balanceInPeso: Double,
    val balance: Double,
)
