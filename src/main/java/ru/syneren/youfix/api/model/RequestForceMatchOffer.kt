/*
 * Serializable pairing of offerId with respondId; both are required when decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestForceMatchOffer(
    val offerId: Int,
    val respondId: Int,
)
