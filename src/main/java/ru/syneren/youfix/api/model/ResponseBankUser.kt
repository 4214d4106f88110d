/*
 * Holds a bank user decoded from JSON by kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map to camelCase properties; phone, email and both accounts become null when
 * absent.
 */
@Serializable
data class ResponseBankUser(
    val id: Int,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
    val phone: String? = null,
    val email: String? = null,
    @SerialName("bonus_account")
    val bonusAccount: ResponseUserAccount? = null,
    @SerialName("cash_account")
    val cashAccount: ResponseUserAccount? = null
)
