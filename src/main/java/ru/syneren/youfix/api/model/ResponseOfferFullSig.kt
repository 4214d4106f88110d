/*
 * Pairs one full offer with an optional sig, which is null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferFullSig(
    val sig: String? = null,
    val offer: ResponseOfferFull
)
