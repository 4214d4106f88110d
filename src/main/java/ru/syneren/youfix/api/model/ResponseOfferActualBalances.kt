package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * The balance an offer holds now.
 */
@Serializable
data class ResponseOfferActualBalances(
    val balance: Balance,
) {
    @Serializable
    data class Balance(
        val amount: Double,
    )
}
