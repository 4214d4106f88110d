/*
 * Carries seven per-user flags for offers onboarding and tips, decoded by kotlinx.serialization;
 * none has a default, so decoding fails if any key is missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is read from the JSON key named in its SerialName, so skipCalnoLinTip comes from
 * skip_buy_phone_tip.
 */
@Serializable
data class ResponseOffersUserSettings(
    @SerialName("has_onboarded_menu")
    val hasOnboardedMenu: Boolean,
    @SerialName("skip_offer_finish_tip")
    val skipOfferFinishTip: Boolean,
    @SerialName("skip_respond_tip")
    val skipRespondTip: Boolean,
    @SerialName("skip_buy_phone_tip")
    val skipCalnoLinTip: Boolean,
    @SerialName("privacy_policy_onboarded")
    val privacyPolicyOnboarded: Boolean,
    @SerialName("show_portfolio_onboarding")
    val showPortfolioOnboarding: Boolean,
    @SerialName("show_portfolio_badge")
    val showPortfolioBadge: Boolean
)
