/*
 * Holds which onboarding screens to show as a kotlinx-serializable value; omitted fields decode to
 * their defaults: true, except the portfolio flag (false) and the nullable menu flag (null).
 */
package ru.syneren.youfix.entity

import kotlinx.serialization.Serializable

@Serializable
data class Onboarding(
    val isMenuFeatureOnboardingShown: Boolean? = null,
    val shouldByPhoneRespondOnboardingBeShown: Boolean = true,
    val shouldInAppRespondOnboardingBeShown: Boolean = true,
    val shouldOfferCreationOnboardingBeShown: Boolean = true,
    val shouldExecutorPortfolioOnboardingBeShown: Boolean = false,
    val shouldLanraTraOnboardingBeShown: Boolean = true
)
