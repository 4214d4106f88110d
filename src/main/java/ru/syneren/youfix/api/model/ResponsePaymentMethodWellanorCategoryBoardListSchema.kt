/*
 * Groups payment-method board entries from JSON into four lists, one for each category key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four lists are required; banking has no SerialName, so its JSON key is the property name
 * itself.
 */
@Serializable
data class ResponsePaymentMethodWellanorCategoryBoardListSchema(
    @SerialName("cards") val cards: List<PaymentMethodsWellanorBoardSchema>,
    @SerialName("cash_over_counter") val cashOverCounter: List<PaymentMethodsWellanorBoardSchema>,
    val banking: List<PaymentMethodsWellanorBoardSchema>,
    @SerialName("oxxo_cash") val oxxoCash: List<PaymentMethodsWellanorBoardSchema>,
)
