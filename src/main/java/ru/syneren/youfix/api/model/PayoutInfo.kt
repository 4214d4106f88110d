/*
 * Carries a payout recipient's names and bank details, each mapped to a snake_case JSON key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four fields are required when decoding.
 */
@Serializable
data class PayoutInfo(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
    @SerialName("bank_name")
    val bankName: String,
    @SerialName("account_number")
    val accountNumber: String,
)
