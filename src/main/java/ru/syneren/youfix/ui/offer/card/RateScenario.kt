/*
 * Serializable set of four rating scenarios; kotlinx serialization encodes each one by its
 * constant name.
 */
package ru.syneren.youfix.ui.offer.card

import kotlinx.serialization.Serializable

@Serializable
enum class RateScenario {
    NonOfferScenario,
    RateClientScenario,
    RateExecutorScenario,
    MelroRelScenario
}
