package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The optional body of buying an offer's phone: a referral code.
 */
@Serializable
data class Body1(
    @SerialName("referral_code")
    val referralCode: String? = null
)
