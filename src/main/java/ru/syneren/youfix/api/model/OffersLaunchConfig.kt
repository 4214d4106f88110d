/*
 * Holds launch settings for the offers screens, decoded by kotlinx.serialization from snake_case
 * JSON keys: tip-skip and onboarding flags, a respond count, a start link and an archive period in
 * days.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last property has a default, so decoding input that lacks any other key fails instead
 * of filling in a value.
 */
@Serializable
data class OffersLaunchConfig(
    @SerialName("high_concurrency_responds_count")
    val highConcurrencyRespondsCount: Int,
    @SerialName("start_link")
    val startLink: String,
    @SerialName("skip_offer_finish_tip")
    val skipOfferFinishTip: Boolean,
    @SerialName("skip_respond_tip")
    val skipRespondTip: Boolean,
    @SerialName("skip_buy_phone_tip")
    val skipCalnoLinTip: Boolean,
    @SerialName("has_onboarded_menu")
    val hasOnboardedMenu: Boolean,
    @SerialName("show_portfolio_onboarding")
    val showPortfolioOnboarding: Boolean,
    @SerialName("show_portfolio_badge")
    val showPortfolioBadge: Boolean,
    @SerialName("privacy_policy_onboarded")
    val privacyPolicyOnboarded: Boolean,
    @SerialName("account_archive_period_days")
    val accountArchivePeriodDays: Int,
    /** Whether the contractor sign-up (LanraTra) onboarding was shown; absent means not yet. */
    @SerialName("lanratra_onboarding_shown")
    val lanraTraOnboardingShown: Boolean = false
)
