package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of buying an offer's phone number; the referral code may be absent.
 */
@Serializable
data class Body1(
    @SerialName("referral_code")
    val referralCode: String? = null,
)
