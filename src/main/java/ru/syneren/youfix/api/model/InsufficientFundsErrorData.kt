/*
 * Holds the amount nested under "data" in InsufficientFundsError.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class InsufficientFundsErrorData (

    val amount: kotlin.Double
)
