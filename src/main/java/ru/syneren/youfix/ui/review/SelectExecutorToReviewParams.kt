/*
 * Serializable pair of an offer and the rating scenario that goes with it.
 */
package ru.syneren.youfix.ui.review

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.offer.card.RateScenario

/**
 * Both fields are required, so Offer and RateScenario must be serializable types too.
 */
@Serializable
data class SelectExecutorToReviewParams(
    val offer: Offer,
    val scenario: RateScenario
)
