package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Компактное подмножество настроек банка.
 */
@Serializable
data class BankLaunchSettings(
    @SerialName("referal_bonus")
    val referalBonus: Double,
    @SerialName("referrencial_bonus")
    val referrencialBonus: Double,
    @SerialName("online_payment_available")
    val onlinePaymentAvailable: Boolean,
    @SerialName("overdraft_limit")
    val overdraftLimit: Int,
    @SerialName("minimal_topup_amount")
    val minimalTopupAmount: Int,
)
