/*
 * Carries per-user offer settings flags, decoded from or encoded to JSON through
 * kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each flag is nullable and defaults to null, so a missing key decodes as null; skipCalnoLinTip
 * uses the skip_buy_phone_tip key.
 */
@Serializable
data class OffersUserSettingsSchema(
    @SerialName("has_onboarded_menu")
    private val hasOnboardedMenu: Boolean? = null,
    @SerialName("skip_offer_finish_tip")
    private val skipOfferFinishTip: Boolean? = null,
    @SerialName("skip_respond_tip")
    private val skipRespondTip: Boolean? = null,
    @SerialName("skip_buy_phone_tip")
    private val skipCalnoLinTip: Boolean? = null,
    @SerialName("privacy_policy_onboarded")
    private val privacyPolicyOnboarded: Boolean? = null
)
