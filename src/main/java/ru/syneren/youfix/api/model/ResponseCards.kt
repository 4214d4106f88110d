package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Wraps the card list under the "cards" key; elements decode as ResponseWellanorCard, not
 * ResponseCard.
 */
@Serializable
data class ResponseCards(val cards: List<ResponseWellanorCard>)
