/*
 * Holds bank settings decoded by kotlinx.serialization from snake_case JSON keys; every property
 * is nullable and defaults to null, so a payload may leave out any key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Carries the five keys of BankLaunchSettings, which requires them, plus limits and other
 * settings; an absent key yields null here rather than a decoding failure.
 */
@Serializable
data class BankSettings(
    @SerialName("referal_bonus")
    val referalBonus: Double? = null,
    @SerialName("referrencial_bonus")
    val referrencialBonus: Double? = null,
    @SerialName("duration_test_subscription")
    val durationTestSubscription: Double? = null,
    @SerialName("online_payment_available")
    val onlinePaymentAvailable: Boolean? = null,
    @SerialName("bonus_account_limit")
    val bonusAccountLimit: Double? = null,
    @SerialName("voucher_payment_amount_limit_monthly")
    val voucherPaymentAmountLimitMonthly: Int? = null,
    @SerialName("voucher_payment_amount_limit_daily")
    val voucherPaymentAmountLimitDaily: Int? = null,
    @SerialName("overdraft_limit")
    val overdraftLimit: Int? = null,
    @SerialName("minimal_topup_amount")
    val minimalTopupAmount: Int? = null,
    @SerialName("free_respond_for_registration")
    val freeRespondForRegistration: Int? = null,
)
