/*
 * Serializable payload holding a payout amount, recipient name, bank account details and a
 * free-text comment.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is required when decoding.
 */
@Serializable
data class RequestCreatePayout(
    val amount: Double,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("account_number")
    val accountNumber: String,
    @SerialName("bank_name")
    val bankName: String,
    val comment: String
)
