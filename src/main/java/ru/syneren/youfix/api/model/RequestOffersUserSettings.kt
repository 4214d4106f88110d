/*
 * Holds a serializable set of onboarding and tip-skip flags. Every flag except
 * privacyPolicyOnboarded is required, and the property skipCalnoLinTip is encoded under the key
 * skip_buy_phone_tip.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOffersUserSettings(
    @SerialName("has_onboarded_menu")
    val hasOnboardedMenu: Boolean,
    @SerialName("skip_offer_finish_tip")
    val skipOfferFinishTip: Boolean,
    @SerialName("skip_respond_tip")
    val skipRespondTip: Boolean,
    @SerialName("skip_buy_phone_tip")
    val skipCalnoLinTip: Boolean,
    @SerialName("privacy_policy_onboarded")
    val privacyPolicyOnboarded: Boolean? = null
)
