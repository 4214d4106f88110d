/*
 * Decodes a payouts response, where a missing payouts key makes decoding fail.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePayoutsList(
    val payouts: List<Payout>
)
