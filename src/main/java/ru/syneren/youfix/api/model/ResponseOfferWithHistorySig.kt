/*
 * Wraps a full executor offer with an optional sig, which is null when the JSON leaves it out.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferWithHistorySig(
    val sig: String? = null,
    val offer: ResponseOfferFullExecutor
)
